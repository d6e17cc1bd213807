/*
 * Marks a user's earliest matching order as paid and shipped by editing the backend's in-memory
 * order JSON directly. It reaches the private store through reflection and then edits it while
 * holding the store's lock. It finds the user's id from the mobile number and walks the orders in
 * list order, and only the first order of that user is considered. If that order's status is 1, it
 * gets status 4, payment and logistics fields, and dated rental periods on its rental lines.
 */
package backend;

import com.google.gson.JsonObject;

import java.lang.reflect.Field;

import static backend.Store.DAY;
import static backend.Store.TIME;
import static backend.Store.fmt;
import static backend.Store.i;
import static backend.Store.objs;
import static backend.Store.parseTime;
import static backend.Store.s;
import static backend.Store.statusName;

/** Tests only: the payment that the stand-in never completes. */
public final class Payments {
    private Payments() {
    }

    /** The user's first (seeded) order, if unpaid, is paid at the hospital, shipped and in use; rentals run from two days after the order. */
    public static void paySeededOrder(BackendServer server, String mobile) {
        // The store field is private, so it is read by reflection; a missing or inaccessible field
        // fails the call with a RuntimeException.
        Store st;
        try {
            Field f = BackendServer.class.getDeclaredField("store");
            f.setAccessible(true);
            st = (Store) f.get(server);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        // Synchronizing on the Store makes these edits under the same monitor as any other code
        // that locks this Store.
        synchronized (st) {
            String uid = s(st.userByMobile(mobile), "id");
            for (JsonObject order : st.orders) {
                if (!uid.equals(s(order, "userId"))) continue;
                // The first order of the user decides alone: if its status is not 1, nothing is
                // changed and later orders are not looked at.
                if (i(order, "status") != 1) return;
                long created = parseTime(s(order, "createTime"));
                order.addProperty("status", 4);
                order.addProperty("statusName", statusName(4));
                order.addProperty("paymentType", 3);
                order.addProperty("paySuccess", true);
                order.addProperty("shipmentTime", fmt(created + DAY, TIME));
                order.addProperty("logisticsVendor", "shunfeng");
                order.addProperty("logisticsChineseName", "顺丰速运");
                order.addProperty("logisticsNumber", "SF1029384756");
                for (JsonObject l : objs(order.getAsJsonArray("mshoppingCarts"))) {
                    if (!"租赁类".equals(s(l, "categoryType"))) continue;
                    // Monthly billing (billingType 2) counts 30 days per unit, any other
                    // billingType counts 1 day. For example, quantity 2 with billingType 2 gives
                    // 60 days, so the line runs from created + 2 days to created + 62 days.
                    long begin = created + 2 * DAY, days = i(l, "quantity") * (i(l, "billingType") == 2 ? 30L : 1L);
                    l.addProperty("beginTime", fmt(begin, TIME));
                    l.addProperty("endTime", fmt(begin + days * DAY, TIME));
                }
                return;
            }
        }
    }
}
