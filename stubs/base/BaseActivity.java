// Stand-in for androidx.activity's component activity (no androidx.activity here): a plain
// Activity.
package base;

import android.app.Activity;

public class BaseActivity extends Activity {
}
