/*
 * Application subclass whose two overridden hooks load this app's settings through AppConfig and
 * its resource ids through AppResource.
 */
package tsou.base;

import tsou.config.AppConfig;
import tsou.config.AppResource;
import tsou.lib.base.TsouApplication;

public class BaseApplication extends TsouApplication {
    
    @Override
    protected void initConstant() {
        AppConfig.initConstants();
    }
    
    @Override
    protected void initResource() {
        AppResource.initResource();
    }
    
}
