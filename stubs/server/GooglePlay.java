// Stand-in for Google Play's record of in-app purchases and of the app's products as listed on the store
// (the Play Store and Google's servers can't be reached here). The Play Billing stand-in writes a purchase
// when a test's own call registers one and reads the products; the stub server's purchase verification
// reads the purchases, as the real backend asks Google. In-process only.
package server;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class GooglePlay {
    private static final Set<String> paidTokens = ConcurrentHashMap.newKeySet();
    /** The app's in-app products on the store: product id to {title, price}. */
    private static final Map<String, String[]> products = new HashMap<>();

    static {
        products.put("credits_5", new String[]{"5 credits", "$5.00"});
        products.put("credits_10", new String[]{"10 credits", "$10.00"});
        products.put("credits_25", new String[]{"25 credits", "$25.00"});
    }

    private GooglePlay() {
    }

    public static void recordPurchase(String purchaseToken) {
        paidTokens.add(purchaseToken);
    }

    /**
     * A recorded token stays paid for good here, whereas Google's purchase record also reports
     * pending and cancelled purchases.
     */
    public static boolean isPaid(String purchaseToken) {
        return paidTokens.contains(purchaseToken);
    }

    /** The product's {title, price} as the store lists it, or null when the store has no such product. */
    public static String[] product(String productId) {
        return products.get(productId);
    }
}
