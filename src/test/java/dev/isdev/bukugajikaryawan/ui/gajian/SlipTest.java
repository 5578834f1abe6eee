/*
 * Checks the pay slip of one payroll record, seeded through AppDriver with one employee, one
 * record dated today and the company's header, note and footer, as it leaves the salary tab in two
 * ways. detail() taps the first list row and returns the detail dialog that opens. The print test
 * pairs a Bluetooth printer whose connect is held for three seconds, asserts that choosing it does
 * not wait for that connect, then runs the main looper until a toast appears and reads the bytes
 * the screen's socket received. The WhatsApp test registers an activity for https VIEW intents and
 * decodes the chat text from the started intent.
 */
package dev.isdev.bukugajikaryawan.ui.gajian;

import static dev.isdev.bukugajikaryawan.AppDriver.dialog;
import static dev.isdev.bukugajikaryawan.AppDriver.rowText;
import static dev.isdev.bukugajikaryawan.AppDriver.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.ListView;

import dev.isdev.bukugajikaryawan.AppDriver;
import dev.isdev.bukugajikaryawan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URLDecoder;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

/** The pay slip of one record, printed on a paired printer or sent to WhatsApp. */
@RunWith(RobolectricTestRunner.class)
public class SlipTest {
    /**
     * Expected amounts use the default locale's grouping, so the assertions hold under any locale
     * the slip also formats in.
     */
    private final NumberFormat nm = NumberFormat.getNumberInstance();
    private final AppDriver app = new AppDriver();

    {
        app.pegawai("P1", "Budi", "081234567890", "3000000", "500000");
        // Read against the expected slip, the amounts are base 3000000, allowance 500000, bonus
        // 200000 and deduction 100000, so the total is 3000000 + 500000 + 200000 − 100000 =
        // 3600000.
        app.gajian("M1", "P1", new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
                3000000, 500000, 200000, 100000);
        ContentValues settings = new ContentValues();
        settings.put("header", "TOKO MAJU");
        settings.put("keterangan", "Jl. Merdeka 1");
        settings.put("footer", "Terima kasih");
        app.db.updatePerusahaan(settings);
    }

    /**
     * Java runs field initializers and instance blocks in text order, so the seed block above has
     * written its rows before home(1) opens the tab.
     */
    private final GajianFragment screen = app.home(1);

    private Dialog detail() {
        ((ListView) screen.getView().findViewById(R.id.gajian_listview)).performItemClick(null, 0, 0);
        return dialog();
    }

    @Test
    public void printSendsSlipToPairedPrinter() throws Exception {
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        shadowOf(bluetooth).setEnabled(true);
        // The paired set holds only this device, so it is the single row of the device list.
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(printer).setName("Printer58");
        shadowOf(bluetooth).setBondedDevices(new HashSet<>(Collections.singletonList(printer)));

        // The printer is slow to answer: the tap must not wait for it.
        ShadowBluetoothSocket socket = Shadow.extract(printer.createRfcommSocketToServiceRecord(UUID.randomUUID()));
        // Any connect on this shadow socket now waits until unblockConnect is called.
        socket.blockConnect();
        AtomicBoolean answered = new AtomicBoolean();
        // After three seconds the thread marks the printer as answered and releases the connect;
        // an interrupt before then ends it without doing either.
        Thread slowPrinter = new Thread(() -> {
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                return;
            }
            answered.set(true);
            socket.unblockConnect();
        });
        slowPrinter.start();

        tap(detail(), R.id.dialog_viewgajian_cetak);
        ListView devices = dialog().findViewById(R.id.dialog_listdevice_listview);
        assertEquals("Printer58", rowText(devices, 0, R.id.adapter_device_nama));
        devices.performItemClick(null, 0, 0);
        // Had the tap blocked on the connect, it could only have returned after the thread set
        // answered.
        assertFalse("the tap waited for the printer", answered.get());
        slowPrinter.interrupt();
        slowPrinter.join();
        // The interrupt may have come before the thread released the connect, so it is released
        // here to let the print finish.
        if (!answered.get()) {
            socket.unblockConnect();
        }
        // Up to 500 rounds of 10 ms of real time for background work, each also advancing the main
        // looper by 500 ms to run what was posted to it.
        for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        screen.stopWorker = true;

        // The sink returns what the app wrote to this socket's output stream; available() then
        // covers all of it.
        InputStream printed = ((ShadowBluetoothSocket) Shadow.extract(screen.mmSocket)).getOutputStreamSink();
        byte[] bytes = new byte[printed.available()];
        printed.read(bytes);
        String slip = new String(bytes);
        assertTrue(slip, slip.startsWith("TOKO MAJU\nJl. Merdeka 1\n\nBudi\n"));
        assertTrue(slip, slip.contains("Gaji Pokok : Rp " + nm.format(3000000)));
        assertTrue(slip, slip.contains("Potongan   : Rp " + nm.format(100000)));
        // The total line ends with a space before its newline, followed directly by the footer.
        assertTrue(slip, slip.contains("Total      : Rp " + nm.format(3600000) + " \nTerima kasih\n"));
        assertEquals("Berhasil Tercetak!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void whatsappOpensChatWithSlip() throws Exception {
        ComponentName whatsapp = new ComponentName("com.whatsapp", "com.whatsapp.Main");
        ShadowPackageManager packages = shadowOf(app.activity.getPackageManager());
        packages.addActivityIfNotPresent(whatsapp);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        // With this filter the package manager resolves https VIEW intents to the registered
        // activity.
        packages.addIntentFilterForActivity(whatsapp, filter);

        tap(detail(), R.id.dialog_viewgajian_whatsapp);
        Intent started = shadowOf(app.activity).getNextStartedActivity();
        assertEquals("com.whatsapp", started.getPackage());
        String url = started.getDataString();
        // The stored number 081234567890 appears with its leading 0 replaced by +62.
        assertTrue(url, url.contains("phone=+6281234567890&text="));
        // Adding 5 skips the characters of "text=", leaving the encoded slip to decode.
        String text = URLDecoder.decode(url.substring(url.indexOf("text=") + 5), "UTF-8");
        assertTrue(text, text.startsWith("TOKO MAJU\nJl. Merdeka 1\n\nBudi\n"));
        assertTrue(text, text.contains("Total      : Rp " + nm.format(3600000)));
    }
}
