/*
 * Writes each tapped row index into slot 0 of the array it shares with the dialog's confirm
 * listener, without closing the dialog or reporting anything.
 */
package com.brarario.android.vl;

import android.content.DialogInterface;

final class SingleChoiceListener implements DialogInterface.OnClickListener {

    final int[] result;

    SingleChoiceListener(int[] result) {
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        result[0] = which;
    }

}
