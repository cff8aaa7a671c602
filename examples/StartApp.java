// Starts the app as the phone would: MainActivity, with GlobalVariables as the Application, under
// Robolectric, against the stand-in payroll server of stubs/. It prints the first screen and stops.
// Not a test: it asserts nothing. Run it with ./start.sh.
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.example.mohitji.payroll_employee.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import payrollstub.PayrollServer;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        PayrollServer server = new PayrollServer(0);
        // This is set before the activity starts because ApiClient.getBaseUrl reads the property
        // anew for every request, so every URL the app builds points at the server started above.
        System.setProperty("payroll.server", server.baseUrl());
        System.out.println("Stand-in payroll server: " + server.baseUrl());
        // setupActivity carries MainActivity through create, start and resume.
        Robolectric.setupActivity(MainActivity.class);
        // Runs the work that start-up queued on the main looper, so the first dialog has been
        // shown before getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();
        SweetAlertDialog d = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("First screen: " + d.getTitleText() + "\n  " + d.getContentText()
                + "\n  [" + d.getConfirmText() + "]  [" + d.getCancelText() + "]");
        // Stopping the server lets the run end once the screen is printed.
        server.stop();
    }
}
