// Stand-in for Google Play's record of in-app purchases (the Play Store and Google's servers can't be
// reached here). The Play Billing stand-in writes it when a test's own call registers a purchase; the
// stub server's purchase verification reads it, as the real backend asks Google. In-process only.
package server;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class GooglePlay {
    private static final Set<String> paidTokens = ConcurrentHashMap.newKeySet();

    private GooglePlay() {
    }

    public static void recordPurchase(String purchaseToken) {
        paidTokens.add(purchaseToken);
    }

    public static boolean isPaid(String purchaseToken) {
        return paidTokens.contains(purchaseToken);
    }
}
