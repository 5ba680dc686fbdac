// Stand-in for GridPagerSnapHelper, a third-party class that is not part of the support library
// and is not served at Maven Central. The app only attaches it, so it snaps like PagerSnapHelper.
package android.support.v7.widget;

public class GridPagerSnapHelper extends PagerSnapHelper {
}
