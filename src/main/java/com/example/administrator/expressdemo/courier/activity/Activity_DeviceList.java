/*
 * Lists the Bluetooth devices the adapter is bonded with, one row per device, with the name above
 * the address. Two parallel lists are filled in one loop, so the row at a position and
 * addresses.get(position) name the same device. A tap passes "Bluetooth,<address>" to
 * HPRTPrinterHelper.PortOpen. A return of 0 gives RESULT_OK and any other value gives
 * RESULT_CANCELED, then the screen finishes.
 */
package com.example.administrator.expressdemo.courier.activity;

import HPRTAndroidSDKA300.HPRTPrinterHelper;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.administrator.expressdemo.courier.adapter.MailingPopAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the paired Bluetooth devices. Choosing one opens the printer's port on it and finishes
 * with RESULT_OK when the port opened.
 */
public class Activity_DeviceList extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<String> addresses = new ArrayList<>();
        List<String> names = new ArrayList<>();
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // With no Bluetooth adapter both lists stay empty, so the screen shows an empty list with
        // nothing to tap.
        if (bluetoothAdapter != null) {
            for (BluetoothDevice device : bluetoothAdapter.getBondedDevices()) {
                names.add(device.getName() + "\n" + device.getAddress());
                addresses.add(device.getAddress());
            }
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new MailingPopAdapter(this, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int result = HPRTPrinterHelper.PortOpen("Bluetooth," + addresses.get(position));
                setResult(result == 0 ? RESULT_OK : RESULT_CANCELED);
                finish();
            }
        });
        setContentView(listView);
    }
}
