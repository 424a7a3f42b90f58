package com.jalrevex.elviajero2015android.folioview;

import com.jalrevex.elviajero2015android.utils.DpsFragmentActivity;

/**
 * The reading activity. Overlays cancel their pending auto start when it pauses.
 */
public class FolioActivity extends DpsFragmentActivity {
}
