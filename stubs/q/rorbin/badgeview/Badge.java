// Stand-in for QBadgeView (q.rorbin.badgeview): the badge bound to a view.
package q.rorbin.badgeview;

public interface Badge {
    Badge setBadgeTextSize(float size, boolean isSpValue);
}
