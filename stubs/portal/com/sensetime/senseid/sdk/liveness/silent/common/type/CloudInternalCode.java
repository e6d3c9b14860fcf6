// Stand-in for the SenseTime silent liveness SDK (com.sensetime.senseid.sdk.liveness.silent, not served by any registry):
// marks an int as one of the cloud service's internal codes (1000 success, 9001.. errors).
package com.sensetime.senseid.sdk.liveness.silent.common.type;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.SOURCE)
public @interface CloudInternalCode {
}
