/*
 * A video-capture result contract that takes the standard CaptureVideo intent and adds read, write
 * and persistable URI-permission grant flags before it is launched.
 */
package com.valrilix.app.VideoUpload;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class CaptureVideoWithFlags extends ActivityResultContracts.CaptureVideo {

    @Override
    public Intent createIntent(Context context, Uri input) {
        Intent intent = super.createIntent(context, input);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        return intent;
    }
}
