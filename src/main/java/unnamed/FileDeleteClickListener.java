/*
 * Dialog click listener that passes the stored file and the owning fragment's context to
 * ByteUtils.handleFile. Mode 0 passes false as the last argument and every other mode passes true;
 * the clicked button and dialog are not consulted.
 */
package unnamed;

import android.content.DialogInterface;

import java.io.File;

public final class FileDeleteClickListener implements DialogInterface.OnClickListener
{
    public final int mode;
    public final TracesFragment owner;
    public final File file;

    public FileDeleteClickListener(TracesFragment owner, File file, int mode)
    {
        this.mode = mode;
        this.owner = owner;
        this.file = file;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        switch(mode)
        {
            case 0:
            {
                // requireContext is read at click time, so the fragment must still be attached
                // when the button is pressed or it throws.
                ByteUtils.handleFile(owner.requireContext(), file, false);
            }
            break;

            default:
            {
                ByteUtils.handleFile(owner.requireContext(), file, true);
            }
        }
    }
}
