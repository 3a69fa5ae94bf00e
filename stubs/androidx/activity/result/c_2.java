// Stand-in for Mobile Ads' load and full-screen content callbacks (no Mobile Ads here).
package androidx.activity.result;

/**
 * A caller overrides the callbacks it needs.
 */
public abstract class c_2 {
    /** The ad failed to load. */
    public void h(v1.j_2 error) {
    }

    /** The ad loaded. */
    public void i(Object ad) {
    }

    /** The shown ad was dismissed. */
    public void j() {
    }
}
