package com.jalrevex.elviajero2015android.purchasing;

import com.jalrevex.elviajero2015android.utils.DpsFragmentActivity;

/**
 * Base of the activities from which folios can be bought.
 */
public class PurchasingActivity extends DpsFragmentActivity {
}
