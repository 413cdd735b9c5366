// Stand-in for android.support.v4.app.Fragment (support library, not served): a framework Fragment,
// so hosts add it with getFragmentManager().
package android.support.v4.app;

public class Fragment extends android.app.Fragment {
}
