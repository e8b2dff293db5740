/*
 * Stand-in for the Umeng update SDK (com.umeng.update), which no public Maven repository serves.
 * Told which button of the update dialog was pressed.
 */
package com.umeng.update;

public interface UmengDialogButtonListener {
    void onClick(int btn);
}
