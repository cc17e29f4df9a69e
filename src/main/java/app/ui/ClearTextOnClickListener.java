package app.ui;

import android.content.DialogInterface;

final class ClearTextOnClickListener
implements android.content.DialogInterface.OnClickListener
{
    private BookingDetailFragment owner;

    ClearTextOnClickListener(BookingDetailFragment fragment)
    {
        owner = fragment;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        // The dialog is marked closed first, then the stored name is reset to empty before the
        // dialog closes.
        owner.editDialogShown = false;
        owner.editDialogName = "";
        dialog.dismiss();
    }
}
