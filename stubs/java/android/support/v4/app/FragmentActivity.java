// Stand-in for android.support.v4.app.FragmentActivity (support library, not served): Glide 3.7's
// with(FragmentActivity) needs the class to compile; nothing here extends it.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
