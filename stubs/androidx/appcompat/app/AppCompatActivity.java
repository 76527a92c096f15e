// Stand-in for androidx.appcompat's AppCompatActivity (served only by Google's Maven repository,
// not here). The project uses it only as the base of its activities, so it is a plain Activity.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
