/*
 * Reads the chosen environment name from the "Diagnostic" preferences and maps it onto the env
 * enum, with production as the fallback.
 */
package com.galteno.baselib.env;

import com.galteno.baselib.env.diagnosticModule.DiagnosticSwitchConstant;
import com.galteno.baselib.sp.SharedPreferencesManager;
import com.galteno.baselib.utils.ContextHolder;

public class envUtils {

    public static env env(){
        SharedPreferencesManager sharedPreferencesManager = SharedPreferencesManager.getInstance(ContextHolder.getContext(), "Diagnostic");
        // The empty-string default makes a missing key match no constant, so it ends in envPrd.
        String env = sharedPreferencesManager.getString(DiagnosticSwitchConstant.Env.ENV, "");
        if (DiagnosticSwitchConstant.Env.ENV_PRE.equals(env)){
            return envUtils.env.envPre;
        }else if (DiagnosticSwitchConstant.Env.ENV_DEV.equals(env)){
            return envUtils.env.envDev;
        }else if (DiagnosticSwitchConstant.Env.ENV_HOME.equals(env)){
            return envUtils.env.envHome;
        }else {
          // Unknown or stale strings end here, and so does an explicit "envPrd", which is why it
          // needs no separate branch.
          return envUtils.env.envPrd;
        }
    }

    ////配置环境参数

    public enum env {
        /// 生产环境
        envPrd,
        /// 预发环境
        envPre,
        //测试环境
        envDev,
        //居家测试环境软件更新
        envHome
    }

    public  void  setEnv( env enV){

    }


}
