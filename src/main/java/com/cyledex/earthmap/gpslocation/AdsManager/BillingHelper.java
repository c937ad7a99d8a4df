/*
 * Tracks whether the premium product has been bought and derives from that whether ads should be
 * shown. A purchase that the billing library reports for PRODUCT_ID is stored as a boolean in
 * default shared preferences, keyed by that same id. showAdds combines this stored flag with the
 * billing processor's own purchase check.
 */
package com.cyledex.earthmap.gpslocation.AdsManager;

import android.content.Context;
import android.preference.PreferenceManager;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

public class BillingHelper {

    Context context = null;
    BillingProcessor billingProcessor = null;

    public BillingHelper(Context context) {

        this.context = context;

        billingProcessor = BillingProcessor.newBillingProcessor(context, Strings.LICENSE_KEY, new BillingProcessor.IBillingHandler() {
            @Override
            public void onProductPurchased(String productId, TransactionDetails details) {
                // Purchases of any other product id are ignored.
                if (Strings.PRODUCT_ID.equals(productId)) {
                    setPurchased();
                }
            }

            @Override
            public void onPurchaseHistoryRestored() {

            }

            @Override
            public void onBillingError(int errorCode, Throwable error) {

            }

            @Override
            public void onBillingInitialized() {

            }
        });

    }

    public void setPurchased() {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(Strings.PRODUCT_ID, true).apply();
    }

    public boolean isPurchased() {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(Strings.PRODUCT_ID, false);
    }

    public boolean showAdds() {
        // && binds tighter than ||, so ads show only if the stored flag is false and the processor
        // is null or reports no purchase. For example, flag false with the processor reporting a
        // purchase gives !(false || true), which is false, so no ads are shown.
        return !(isPurchased() || billingProcessor != null && billingProcessor.isPurchased(Strings.PRODUCT_ID));

    }

}
