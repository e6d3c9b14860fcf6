/*
 * String keys and values for diagnostic preferences: a switch key, two network flag keys, and an
 * environment key with its four environment values.
 */
package com.galteno.baselib.env.diagnosticModule;

public interface DiagnosticSwitchConstant {
     interface Diagnostic {
        String SWITCH = "switch";
    }

    interface NetWork {
        String ENCRYPT = "encrypt";
        String ANTI_PROXY = "anti_proxy";
    }
    interface  Env{
        /// 配置参数:
        String ENV = "env"; /// 环境变量 key
        /**
         * envUtils.env() compares the stored env string with these values, and any other string
         * selects production.
         */
        String ENV_PRE = "envPre";///预发环境
        String ENV_PRD = "envPrd";///生产环境
        String ENV_DEV = "envDev";///测试环境
        String ENV_HOME = "envHome";///居家测试环境软件更新

    }
}
