// Stands in for q.rorbin.badgeview.Badge of BadgeView (library not served: q.rorbin:badgeview):
// a count badge drawn over a target view; the setters return the badge so calls can be chained.
package q.rorbin.badgeview;

import android.view.View;

public interface Badge {
    Badge setShowShadow(boolean showShadow);

    Badge setBadgeBackgroundColor(int color);

    Badge setBadgeGravity(int gravity);

    Badge setBadgeTextColor(int color);

    Badge setBadgeTextSize(float size, boolean isSpValue);

    /** 0 hides the badge, a negative number shows a plain dot, above 99 shows "99+". */
    Badge setBadgeNumber(int badgeNum);

    Badge bindTarget(View view);
}
