/*
 * Tests ObjectionModule's static registry: a module gives an interface name and an implementation
 * class name, and getInstance resolves the interface to an instance of that class. The tests cover
 * a present implementation, an absent one, an unregistered interface, and a later module whose
 * class is absent registered after a working one.
 */
package com.galteno.baselib.module.kit;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.galteno.baselib.service.FireBearService;
import com.galteno.baselib.service.ThemeService;
import com.galteno.hyb.waterbearservice.theme.grepManager;
import com.galteno.hyb.waterbearservice.theme.themeModule;
import com.galteno.vendors.fireBearService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Registration and look-up as OnecodeApplication and VendorsApp do them.
 */
@RunWith(RobolectricTestRunner.class)
public class ObjectionModuleTest {

    @Test
    public void registeredModuleGivesOneInstanceOfItsImplementation() {
        // themeModule binds ThemeService; the lookups below expect a grepManager, the same object
        // on each call.
        ObjectionModule.registerModule(new themeModule());

        ThemeService theme = ObjectionModule.getInstance(ThemeService.class);
        assertTrue(theme instanceof grepManager);
        assertSame(theme, ObjectionModule.getInstance(ThemeService.class));
    }

    @Test
    public void moduleWhoseImplementationIsAbsentGivesNull() {
        // fireBearService names com.galteno.vendor.firebear.fireBearManager, which the program does not have.
        ObjectionModule.registerModule(new fireBearService());
        // The registered module's implementation class cannot be loaded, so the lookup gives null.
        assertNull(ObjectionModule.getInstance(FireBearService.class));
        // Runnable was never registered, so it also gives null.
        assertNull(ObjectionModule.getInstance(Runnable.class));
    }

    @Test
    public void laterModuleWithAbsentImplementationFallsBackToEarlierOne() {
        ObjectionModule.registerModule(new themeModule());
        // A second module for ThemeService that names a class that does not exist; the lookup must
        // still return the grepManager from themeModule.
        ObjectionModule.registerModule(new BaseModule() {
            @Override
            public String getBindServiceName() {
                return ThemeService.class.getName();
            }

            @Override
            public String getModuleName() {
                return "com.galteno.absent.ThemeImpl";
            }
        });
        assertTrue(ObjectionModule.getInstance(ThemeService.class) instanceof grepManager);
    }
}
