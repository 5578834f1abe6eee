/*
 * Callback run after an Alert's OK button, receiving the alert and its id.
 */
package dev.isdev.bukugajikaryawan.util;

public interface AlertDoIt {
    public void doAfterDismiss(Alert alert, int id);

}
