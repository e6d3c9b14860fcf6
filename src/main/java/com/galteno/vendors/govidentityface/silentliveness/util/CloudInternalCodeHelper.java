/*
 * Turns a cloud internal status code from the silent liveness SDK into a localized message by
 * looking up one string resource per known code, so unknown codes and a null context both yield
 * null.
 */
package com.galteno.vendors.govidentityface.silentliveness.util;

import android.content.Context;

import androidx.annotation.NonNull;

import com.galteno.vendors.govidentityface.R;
import com.sensetime.senseid.sdk.liveness.silent.common.type.CloudInternalCode;

public final class CloudInternalCodeHelper {

  public static String getCloudInternalCodeMessage(@NonNull Context context, @CloudInternalCode int cloudInternalCode) {
    // A null context returns null instead of throwing, so the result must be null-checked.
    if (context == null) {
      return null;
    }
    // Stays null unless a case below assigns it, which makes null the answer for unmapped codes.
    String message = null;
    // Only 1000, 9001 to 9012 and 9100 are mapped, and each maps to exactly one string resource.
    switch (cloudInternalCode) {
      case 1000:
        message =  context.getString(R.string.cloud_request_success);
        break;
      case 9001:
        message = context.getString(R.string.error_api_key_missing);
        break;
      case 9002:
        message =  context.getString(R.string.error_api_key_invalid);
        break;
      case 9003:
        message =  context.getString(R.string.error_api_key_disabled);
        break;
      case 9004:
        message =  context.getString(R.string.error_api_key_expired);
        break;
      case 9005:
        message =  context.getString(R.string.error_permission_denied);
        break;
      case 9006:
        message =  context.getString(R.string.error_bundle_id_missing);
        break;
      case 9007:
        message =  context.getString(R.string.error_bundle_id_disabled);
        break;
      case 9008:
        message =  context.getString(R.string.error_daily_rate_limit_exceeded);
        break;
      case 9009:
        message =  context.getString(R.string.error_app_sign_missing);
        break;
      case 9010:
        message =  context.getString(R.string.error_app_sign_invalid);
        break;
      case 9011:
        message =  context.getString(R.string.error_signature_invalid);
        break;
      case 9012:
        message =  context.getString(R.string.error_bundle_id_invalid);
        break;
      case 9100:
        message =  context.getString(R.string.error_other_internal_error);
        break;
      // Any code not listed, for example 9013 or 9099, falls through here and the method returns
      // null.
      default:
        break;
    }
    return message;
  }

}
