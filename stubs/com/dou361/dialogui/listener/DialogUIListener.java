// Stand-in for a dialog library's button listener.
package com.dou361.dialogui.listener;

public interface DialogUIListener {
    void onPositive();

    void onNegative();
}
