/*
 * Supplies the framework with a fixed, built-in catalogue of component descriptions, grouped by
 * package key. The catalogue holds services, applications, broadcast receivers, pipeline valves
 * and package entries. The catalogue is built once, on the first call to either public query:
 * initDescriptions fills the shared map through insertDescription, and a guard flag stops any
 * later rebuild. Both public queries are synchronized on the instance, so that one-time fill and
 * every later read run under the same lock. getDescriptions hands out a fresh map with fresh
 * lists, while getRegion returns a constant that does not depend on the catalogue.
 */
package com.alipay.mobile.core.impl;

import android.support.annotation.NonNull;

import com.alipay.mobile.common.region.api.Region;
import com.alipay.mobile.framework.MetaInfoCfg;
import com.alipay.mobile.framework.MicroDescription;
import com.alipay.mobile.framework.PackageDescription;
import com.alipay.mobile.framework.app.ApplicationDescription;
import com.alipay.mobile.framework.msg.BroadcastReceiverDescription;
import com.alipay.mobile.framework.pipeline.ValveDescription;
import com.alipay.mobile.framework.service.ServiceDescription;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MetaInfoConfig extends MetaInfoCfg {

    /**
     * Maps each package key to its descriptions in insertion order. Lists are created on the first
     * insert for a key and are only ever appended to. They are read only after initDescriptions
     * has finished under the instance lock. Keys and values are never null here, because
     * insertDescription filters nulls and a ConcurrentHashMap rejects them anyway.
     */
    private final Map<String, List<MicroDescription<?>>> mDescriptionMap = new ConcurrentHashMap<String, List<MicroDescription<?>>>();

    /**
     * Becomes true at the start of the first initDescriptions call and is never reset, so the
     * catalogue is built at most once per instance. It is read and written only under the instance
     * lock taken by the public methods.
     */
    private boolean mInited = false;

    @Override
    public synchronized boolean hasDescriptions(){
        // Must come before the size check, or the first caller would see an empty map. Once
        // initDescriptions has run, the map holds 29 package keys, so this returns true.
        initDescriptions();
        return mDescriptionMap.size() > 0;
    }

    @Override
    public synchronized Map<String, List<MicroDescription<?>>> getDescriptions() {

        // Builds the catalogue on first use. A later call returns straight away and only copies
        // what is already stored.
        initDescriptions();
        // A new map is returned on each call, so a caller that adds, removes or replaces keys or
        // list contents changes neither the stored catalogue nor any earlier result. The
        // description objects themselves are the same instances that are stored, not copies.
        Map<String, List<MicroDescription<?>>> result = new ConcurrentHashMap<String, List<MicroDescription<?>>>();
        // Iterates a ConcurrentHashMap, whose iteration order is not insertion order. Callers must
        // not rely on the order of package keys in the result. The order of entries within one key
        // is preserved.
        for(Map.Entry<String, List<MicroDescription<?>>> entry : mDescriptionMap.entrySet()){
            String key = entry.getKey();
            List<MicroDescription<?>> packageDescriptions = entry.getValue();

            // Only the null tests can reject an entry, because a string length or list size is
            // never negative. A package key with an empty list would still be copied as an empty
            // list.
            if(key != null && key.length() >= 0 && packageDescriptions != null && packageDescriptions.size() >=0){
                // Keys of the source map are unique, so this lookup finds nothing and a new list
                // is created for every key. For example, the first key with 7 stored entries
                // yields a new list of those same 7 entries in the same order.
                List<MicroDescription<?>> descriptions = result.get(key);
                if(descriptions == null){
                    descriptions = new ArrayList<MicroDescription<?>>();
                }
                // Copies the element references into the caller's own ArrayList. This is what
                // keeps later edits to the returned list away from the stored list.
                descriptions.addAll(packageDescriptions);
                result.put(key, descriptions);
            }
        }
        // The result has the same key set and list sizes as the stored map at this moment.
        return result;
    }

    /**
     * Returns the same non-null two-letter code on every call. The value is fixed and does not
     * depend on the catalogue, or on whether initDescriptions has run.
     */
    @NonNull
    @Region
    public String getRegion() {
        return "CN";
    }

    /**
     * Appends one description under a package key and creates the key's list on first use. It is
     * only called from initDescriptions, so it always runs under the lock held by the public
     * method that started the build.
     */
    private void insertDescription(String packageName, MicroDescription<?> microDescription){
        // A null key or a null description is skipped silently instead of throwing. An empty key
        // is accepted, because a length is never below zero. Duplicate descriptions are not
        // detected; each call adds one more element.
        if(packageName != null && packageName.length() >=0 && microDescription != null){
            // The get-then-put pair is not atomic by itself. It relies on the caller holding the
            // instance lock, so two inserts never race to create the same key's list.
            List<MicroDescription<?>> microDescriptions = mDescriptionMap.get(packageName);
            if(microDescriptions == null){
                microDescriptions = new ArrayList<MicroDescription<?>>();
                // The list is stored in the map before the first add. The same list instance then
                // receives all later entries for that key.
                mDescriptionMap.put(packageName, microDescriptions);
            }
            // Appending keeps the order in which the descriptions are built below. That order is
            // what getDescriptions reproduces for each key.
            microDescriptions.add(microDescription);
        }
    }

    /**
     * Fills the catalogue in one pass, package by package, with a fixed set of entries and no
     * input. Entries are appended per key in the order written here. Adding a component means
     * building a new description object and passing it to insertDescription with its package key.
     */
    private void initDescriptions(){
        // Every call after the first returns here, so repeated public queries never add duplicate
        // entries.
        if(mInited){
            return;
        }
        // The flag is set before any entry is built. If construction throws partway through, later
        // calls return at once and keep whatever was inserted up to that point.
        mInited = true;
        // These five locals are reused for every entry of their type. Each reuse must start with a
        // new instance, because the previous object is already held in the map. Calling setters on
        // it without a new instance would change the stored entry and insert the same object
        // twice.
        ServiceDescription serviceDescription = null;
		ApplicationDescription applicationDescription = null;
		BroadcastReceiverDescription broadcastReceiverDescription = null;
		ValveDescription valveDescription = null;
		PackageDescription packageDescription = null;

        //default package  android-phone-wallet-nebulauc
        serviceDescription = new ServiceDescription();
        // A service entry pairs an implementation class name with the interface name it is
        // registered under, plus a lazy flag.
        serviceDescription.setClassName("com.alipay.mobile.nebulauc.impl.UcServiceImpl");
        serviceDescription.setInterfaceClass("com.alipay.mobile.h5container.service.UcService");
        // Stores false in the lazy flag, as the other entries that pass false do. Most service
        // entries in this method pass true.
        serviceDescription.setLazy(false);
        insertDescription("android-phone-wallet-nebulauc", serviceDescription);

        //default package android-phone-wallet-beeimageedit
        applicationDescription = new ApplicationDescription();
        // An application entry pairs a class name with an app id string. The id is stored exactly
        // as written, as text rather than a number.
        applicationDescription.setClassName("com.alipay.mobile.beehive.imageedit.app.ImageEditApp");
        applicationDescription.setAppId("20000979");
        insertDescription("android-phone-wallet-beeimageedit", applicationDescription);

        // A second entry under the same package key is appended after the application above. The
        // key's list therefore holds the application first and this service second.
        serviceDescription = new ServiceDescription();
        serviceDescription.setClassName("com.alipay.mobile.beehive.imageedit.service.impl.ImageEditServiceImpl");
        serviceDescription.setInterfaceClass("com.alipay.mobile.beehive.imageedit.service.ImageEditService");
        serviceDescription.setLazy(true);
        insertDescription("android-phone-wallet-beeimageedit", serviceDescription);

        //default package android-phone-securitycommon-aliupgrade
        serviceDescription = new ServiceDescription();
        // This package key receives seven entries: four services, then two receivers, then one
        // valve, in that order.
        serviceDescription.setClassName("com.alipay.mobile.upgrade.service.mpaas.impl.MPaaSCheckVersionServiceImpl");
        serviceDescription.setInterfaceClass("com.alipay.mobile.upgrade.service.mpaas.MPaaSCheckVersionService");
        serviceDescription.setLazy(true);
        insertDescription("android-phone-securitycommon-aliupgrade", serviceDescription);

        // A new object is required here, because the previous service description is already in
        // the map.
        serviceDescription = new ServiceDescription();
        serviceDescription.setClassName("com.alipay.mobile.android.security.upgrade.service.impl.UpdateServicesImpl");
        serviceDescription.setInterfaceClass("com.alipay.mobile.android.security.upgrade.service.UpdateServices");
        serviceDescription.setLazy(true);
        insertDescription("android-phone-securitycommon-aliupgrade", serviceDescription);

        serviceDescription = new ServiceDescription();
        serviceDescription.setClassName("com.alipay.mobile.android.security.upgrade.download.normal.impl.UpgradeExternalDownloadManagerImpl");
        serviceDescription.setInterfaceClass("com.alipay.mobile.android.security.upgrade.download.normal.UpgradeExternalDownloadManager");
        serviceDescription.setLazy(true);
        insertDescription("android-phone-securitycommon-aliupgrade", serviceDescription);

        serviceDescription = new ServiceDescription();
        serviceDescription.setClassName("com.alipay.mobile.android.security.upgrade.download.silent.UpgradeSilentDownloadServiceImpl");
        serviceDescription.setInterfaceClass("com.alipay.mobile.android.security.upgrade.download.silent.UpgradeSilentDownloadService");
        serviceDescription.setLazy(true);
        insertDescription("android-phone-securitycommon-aliupgrade", serviceDescription);


        // A receiver entry carries a class name and an array of message codes. Here the array has
        // one element.
        broadcastReceiverDescription = new BroadcastReceiverDescription();
        broadcastReceiverDescription.setClassName("com.alipay.mobile.android.security.upgrade.download.normal.UpgradeExternalDownloadStatusReceiver");
        // This local is reused further down for other receivers. The arrays built from it are
        // created at each use, so a later reassignment does not alter an array already stored.
        String msgCode1 = "com.alipay.android.EXT_DOWNLOAD_EVENT_FILTER";
        broadcastReceiverDescription.setMsgCode(new String[]{msgCode1});
        insertDescription("android-phone-securitycommon-aliupgrade", broadcastReceiverDescription);

        // This receiver is a separate entry from the one above, with its own five-element code
        // array.
        broadcastReceiverDescription = new BroadcastReceiverDescription();
        broadcastReceiverDescription.setClassName("com.alipay.mobile.android.security.upgrade.receiver.UpgradeBroadcastReceiver");
        String msgCode2 = "com.alipay.mobile.about.UPDATE_CLIENT";
        String msgCode3 = "com.alipay.security.login";
        String msgCode4 = "com.alipay.mobile.LAUNCHER_STATUS_CHANGED";
        String msgCode5 = "com.alipay.mobile.framework.ACTIVITY_DESTROY";
        String msgCode6 = "com.alipay.mobile.framework.ACTIVITY_RESUME";
        // The array is built from five locals in this order: msgCode2 to msgCode6. msgCode2 is
        // reassigned later in the method, but this array already holds its own references.
        broadcastReceiverDescription.setMsgCode(new String[]{msgCode2,msgCode3,msgCode4,msgCode5,msgCode6});
        insertDescription("android-phone-securitycommon-aliupgrade", broadcastReceiverDescription);

        // A valve entry names a class, the pipeline it joins, a thread name and an integer weight.
        valveDescription = new ValveDescription();
        valveDescription.setClassName("com.alipay.mobile.android.security.upgrade.valve.DeletePackageValve");
        valveDescription.setPipelineName("com.alipay.mobile.framework.SECOND");
        valveDescription.setThreadName("DeletePackageValve");
        // Weight 0 is the value used by most valves here. Only a few valves below use 10 or values
        // near Integer.MAX_VALUE.
        valveDescription.setWeight(0);
        insertDescription("android-phone-securitycommon-aliupgrade", valveDescription);

        //default package android-phone-mobilesdk-commonbizservice
        serviceDescription = new ServiceDescription();
        // This package key receives six services followed by one valve, seven entries in total.
        serviceDescription.setClassName("com.alipay.mobile.base.config.impl.ConfigServiceImpl");
        serviceDescription.setInterfaceClass("com.alipay.mobile.base.config.ConfigService");
        serviceDescription.setLazy(true);
        insertDescription("android-phone-mobilesdk-commonbizservice", serviceDescription);

        serviceDescription = new ServiceDescription();
        serviceDescription.setClassName("com.alipay.mobile.base.config.impl.ConfigRegisterServiceImpl");
        serviceDescription.setInterfaceClass("com.alipay.mobile.base.config.ConfigRegisterService");
        serviceDescription.setLazy(true);
        insertDescription("android-phone-mobilesdk-commonbizservice", serviceDescription);

        serviceDescription = new ServiceDescription();
        serviceDescription.setClassName("com.alipay.mobile.base.stepdetect.impl.StepDetectServiceImpl");
        serviceDescription.setInterfaceClass("com.alipay.mobile.framework.service.StepDetectService");
        serviceDescription.setLazy(true);
        insertDescription("android-phone-mobilesdk-commonbizservice", serviceDescription);

        serviceDescription = new ServiceDescription();
        serviceDescription.setClassName("com.alipay.mobile.common.cleancache.impl.CacheCleanerServiceImpl");
        serviceDescription.setInterfaceClass("com.alipay.mobile.common.cleancache.CacheCleanerService");
        serviceDescription.setLazy(true);
        insertDescription("android-phone-mobilesdk-commonbizservice", serviceDescription);

        serviceDescription = new ServiceDescription();
        serviceDescription.setClassName("com.alipay.mobile.base.notify.NotifyBellServiceImpl");
        serviceDescription.setInterfaceClass("com.alipay.mobile.framework.service.notify.NotifyBellService");
        serviceDescription.setLazy(true);
        insertDescription("android-phone-mobilesdk-commonbizservice", serviceDescription);

        serviceDescription = new ServiceDescription();
        serviceDescription.setClassName("com.alipay.mobile.base.textsize.TextSizeServiceImpl");
        serviceDescription.setInterfaceClass("com.alipay.mobile.framework.service.textsize.TextSizeService");
        serviceDescription.setLazy(true);
        insertDescription("android-phone-mobilesdk-commonbizservice", serviceDescription);

        // This valve joins a pipeline name that several later valves from other package keys also
        // use. Each valve is still stored only under its own key.
        valveDescription = new ValveDescription();
        valveDescription.setClassName("com.alipay.mobile.base.config.impl.ConfigServiceValve");
        valveDescription.setPipelineName("com.alipay.mobile.client.STARTED");
        valveDescription.setThreadName("ConfigServiceValve");
        valveDescription.setWeight(0);
        insertDescription("android-phone-mobilesdk-commonbizservice", valveDescription);

        //default package android-phone-wallet-nebulaappcenter
        serviceDescription = new ServiceDescription();
        // A single-service package key. Its lazy flag is false.
        serviceDescription.setClassName("com.alipay.mobile.nebulaappcenter.H5AppCenterServiceImpl");
        serviceDescription.setInterfaceClass("com.alipay.mobile.h5container.service.H5AppCenterService");
        serviceDescription.setLazy(false);
        insertDescription("android-phone-wallet-nebulaappcenter", serviceDescription);

		//default package com-mpaas-nebula-adapter-mpaasnebulaadapter
		applicationDescription = new ApplicationDescription();
		// The first of two entries under this key: an application first, then a service.
		applicationDescription.setClassName("com.mpaas.nebula.application.MiniOpenCardApp");
		applicationDescription.setAppId("20000021");
		insertDescription("com-mpaas-nebula-adapter-mpaasnebulaadapter", applicationDescription);

		serviceDescription = new ServiceDescription();
		serviceDescription.setClassName("com.mpaas.nebula.service.NebulaAdapterInitServiceImpl");
		serviceDescription.setInterfaceClass("com.mpaas.nebula.service.NebulaAdapterInitService");
		// Stores false in the lazy flag, like the other service that shares this key's pipeline of
		// entries.
		serviceDescription.setLazy(false);
		insertDescription("com-mpaas-nebula-adapter-mpaasnebulaadapter", serviceDescription);

		//default package com-mpaas-mpaasadapter-mpaasadapter
		broadcastReceiverDescription = new BroadcastReceiverDescription();
		broadcastReceiverDescription.setClassName("com.mpaas.mpaasadapter.ConfigUpdateBroadCastReceiver");
		// Reuses msgCode1 from the upgrade receiver above. The new one-element array is
		// independent of the one already stored.
		msgCode1 = "com.alipay.mobile.framework.ACTIVITY_RESUME";
		broadcastReceiverDescription.setMsgCode(new String[] { msgCode1 });
		insertDescription("com-mpaas-mpaasadapter-mpaasadapter", broadcastReceiverDescription);

		//default package android-phone-mobilecommon-share
		applicationDescription = new ApplicationDescription();
		// An application and a service share this key, in that order.
		applicationDescription.setClassName("com.alipay.android.shareassist.ShareAssistApp");
		applicationDescription.setAppId("10000012");
		insertDescription("android-phone-mobilecommon-share", applicationDescription);

		serviceDescription = new ServiceDescription();
		serviceDescription.setClassName("com.alipay.mobile.framework.service.impl.ShareServiceImpl");
		serviceDescription.setInterfaceClass("com.alipay.mobile.framework.service.ShareService");
		serviceDescription.setLazy(false);
		insertDescription("android-phone-mobilecommon-share", serviceDescription);

        //default package android-phone-wallet-beehive
        serviceDescription = new ServiceDescription();
        // This key receives five services and then three valves, eight entries in total.
        serviceDescription.setClassName("com.alipay.mobile.beehive.global.impl.BeehiveServiceImpl");
        serviceDescription.setInterfaceClass("com.alipay.mobile.beehive.api.BeehiveService");
        serviceDescription.setLazy(true);
        insertDescription("android-phone-wallet-beehive", serviceDescription);

        serviceDescription = new ServiceDescription();
        serviceDescription.setClassName("com.alipay.mobile.beehive.service.impl.BeehiveTransformServiceImpl");
        serviceDescription.setInterfaceClass("com.alipay.mobile.beehive.service.BeehiveTransformService");
        serviceDescription.setLazy(true);
        insertDescription("android-phone-wallet-beehive", serviceDescription);

        serviceDescription = new ServiceDescription();
        serviceDescription.setClassName("com.alipay.mobile.beehive.service.impl.FinChannelIconServiceImpl");
        serviceDescription.setInterfaceClass("com.alipay.mobile.beehive.service.FinChannelIconService");
        serviceDescription.setLazy(true);
        insertDescription("android-phone-wallet-beehive", serviceDescription);

        serviceDescription = new ServiceDescription();
        serviceDescription.setClassName("com.alipay.mobile.beehive.service.beedialog.service.BeehiveDialogServiceImpl");
        serviceDescription.setInterfaceClass("com.alipay.mobile.beehive.service.beedialog.service.BeehiveDialogService");
        serviceDescription.setLazy(true);
        insertDescription("android-phone-wallet-beehive", serviceDescription);

        serviceDescription = new ServiceDescription();
        serviceDescription.setClassName("com.alipay.mobile.beehive.imagebase.service.impl.BeeImageServiceImpl");
        serviceDescription.setInterfaceClass("com.alipay.mobile.beehive.imagebase.service.BeeImageService");
        serviceDescription.setLazy(true);
        insertDescription("android-phone-wallet-beehive", serviceDescription);

        // The thread name here repeats the full class name. Later valves use short thread names
        // instead.
        valveDescription = new ValveDescription();
        valveDescription.setClassName("com.alipay.mobile.beehive.compositeui.app.InitTask");
        valveDescription.setPipelineName("com.alipay.mobile.client.STARTED");
        valveDescription.setThreadName("com.alipay.mobile.beehive.compositeui.app.InitTask");
        valveDescription.setWeight(0);
        insertDescription("android-phone-wallet-beehive", valveDescription);

        valveDescription = new ValveDescription();
        valveDescription.setClassName("com.alipay.mobile.beehive.service.app.InitTask");
        valveDescription.setPipelineName("com.alipay.mobile.client.STARTED");
        valveDescription.setThreadName("com.alipay.mobile.beehive.service.app.InitTask");
        valveDescription.setWeight(0);
        insertDescription("android-phone-wallet-beehive", valveDescription);

        // The third valve for this key. It joins the same pipeline as the two above with the same
        // weight 0.
        valveDescription = new ValveDescription();
        valveDescription.setClassName("com.alipay.mobile.egg.app.EggInitTask");
        valveDescription.setPipelineName("com.alipay.mobile.client.STARTED");
        valveDescription.setThreadName("EggInitTask");
        valveDescription.setWeight(0);
        insertDescription("android-phone-wallet-beehive", valveDescription);

        //default package android-phone-wallet-beecapture
        applicationDescription = new ApplicationDescription();
        // An application, then a service, under this key.
        applicationDescription.setClassName("com.alipay.mobile.beehive.capture.CaptureApp");
        applicationDescription.setAppId("20000911");
        insertDescription("android-phone-wallet-beecapture", applicationDescription);

        serviceDescription = new ServiceDescription();
        serviceDescription.setClassName("com.alipay.mobile.beehive.capture.service.impl.CaptureServiceImpl");
        serviceDescription.setInterfaceClass("com.alipay.mobile.beehive.capture.service.CaptureService");
        serviceDescription.setLazy(true);
        insertDescription("android-phone-wallet-beecapture", serviceDescription);

		//default package com-mpaas-plus-plus
		broadcastReceiverDescription = new BroadcastReceiverDescription();
		// This key holds only this receiver. Its single code is the same user-leave code that
		// several other receivers below also subscribe to.
		broadcastReceiverDescription.setClassName("com.mpaas.plus.Receiver");
		msgCode1 = "com.alipay.mobile.framework.USERLEAVEHINT";
		broadcastReceiverDescription.setMsgCode(new String[] { msgCode1 });
		insertDescription("com-mpaas-plus-plus", broadcastReceiverDescription);

        //default package android-phone-mobilecommon-dynamicrelease
        packageDescription = new PackageDescription();
        // A package entry gives the class-name field the literal shown. Its info array holds one
        // Java package name.
        packageDescription.setClassName("package_name");
        packageDescription.setInfo(new String[]{"com.alipay.android.phone.mobilecommon.dynamicrelease"});
        insertDescription("android-phone-mobilecommon-dynamicrelease", packageDescription);

        // Two applications follow under this key, with consecutive app ids. Each id is its own
        // entry.
        applicationDescription = new ApplicationDescription();
        applicationDescription.setClassName("com.alipay.android.phone.mobilecommon.dynamicrelease.barcode.DynamicReleaseApp");
        applicationDescription.setAppId("21000001");
        insertDescription("android-phone-mobilecommon-dynamicrelease", applicationDescription);

        applicationDescription = new ApplicationDescription();
        applicationDescription.setClassName("com.alipay.android.phone.mobilecommon.dynamicrelease.bundledownload.BundleDownloadApp");
        applicationDescription.setAppId("21000002");
        insertDescription("android-phone-mobilecommon-dynamicrelease", applicationDescription);

        // This receiver subscribes to four codes, built from the four locals below in that order.
        broadcastReceiverDescription = new BroadcastReceiverDescription();
        broadcastReceiverDescription.setClassName("com.alipay.android.phone.mobilecommon.dynamicrelease.RealTimeReceiver");
        String msgCode61 = "com.alipay.mobile.client.CONFIG_CHANGE";
        String msgCode62 = "com.alipay.mobile.framework.USERLEAVEHINT";
        String msgCode63 = "com.alipay.mobile.framework.BROUGHT_TO_FOREGROUND";
        String msgCode64 = "mpaas.perf.judge.event.enterIdle";
        broadcastReceiverDescription.setMsgCode(new String[]{msgCode61,msgCode62,msgCode63,msgCode64});
        insertDescription("android-phone-mobilecommon-dynamicrelease", broadcastReceiverDescription);

        // The fifth and last entry for this key. It joins a different pipeline name from the
        // valves registered above under other keys.
        valveDescription = new ValveDescription();
        valveDescription.setClassName("com.alipay.android.phone.mobilecommon.dynamicrelease.InitTask");
        valveDescription.setPipelineName("com.alipay.mobile.framework.INITED");
        valveDescription.setThreadName("dynamicrelease.InitTask");
        valveDescription.setWeight(0);
        insertDescription("android-phone-mobilecommon-dynamicrelease", valveDescription);

        //default package android-phone-wallet-nebulaconfig
        serviceDescription = new ServiceDescription();
        // A single-service key with the lazy flag true.
        serviceDescription.setClassName("com.alipay.mobile.nebulaconfig.service.H5ConfigServiceImpl");
        serviceDescription.setInterfaceClass("com.alipay.mobile.h5container.service.H5ConfigService");
        serviceDescription.setLazy(true);
        insertDescription("android-phone-wallet-nebulaconfig", serviceDescription);

        //default package android-phone-wallet-nebula
        applicationDescription = new ApplicationDescription();
        // The first of six application entries that share one class name but carry different app
        // ids. Each id yields its own list element, so the key gets one entry per id.
        applicationDescription.setClassName("com.alipay.mobile.nebulacore.wallet.H5Application");
        // appId is reassigned before each of the following entries. Every application object gets
        // the string current at its own setter call.
        String appId = "20000067";
        applicationDescription.setAppId(appId);
        insertDescription("android-phone-wallet-nebula", applicationDescription);

        applicationDescription = new ApplicationDescription();
        // Same class name as above, but a new description object with a new id. Both entries
        // remain in the list.
        applicationDescription.setClassName("com.alipay.mobile.nebulacore.wallet.H5Application");
        appId = "20000095";
        applicationDescription.setAppId(appId);
        insertDescription("android-phone-wallet-nebula", applicationDescription);

        applicationDescription = new ApplicationDescription();
        applicationDescription.setClassName("com.alipay.mobile.nebulacore.wallet.H5Application");
        appId = "20000096";
        applicationDescription.setAppId(appId);
        insertDescription("android-phone-wallet-nebula", applicationDescription);

        applicationDescription = new ApplicationDescription();
        applicationDescription.setClassName("com.alipay.mobile.nebulacore.wallet.H5Application");
        appId = "20000097";
        applicationDescription.setAppId(appId);
        insertDescription("android-phone-wallet-nebula", applicationDescription);

        applicationDescription = new ApplicationDescription();
        applicationDescription.setClassName("com.alipay.mobile.nebulacore.wallet.H5Application");
        appId = "20000098";
        applicationDescription.setAppId(appId);
        insertDescription("android-phone-wallet-nebula", applicationDescription);

        applicationDescription = new ApplicationDescription();
        applicationDescription.setClassName("com.alipay.mobile.nebulacore.wallet.H5Application");
        appId = "20000099";
        applicationDescription.setAppId(appId);
        insertDescription("android-phone-wallet-nebula", applicationDescription);

        applicationDescription = new ApplicationDescription();
        // After the six shared-class entries, two applications with other class names follow. Then
        // one service brings this key to nine entries.
        applicationDescription.setClassName("com.alipay.mobile.nebulacore.wallet.H5BugMeDevApp");
        appId = "20001101";
        applicationDescription.setAppId(appId);
        insertDescription("android-phone-wallet-nebula", applicationDescription);

        applicationDescription = new ApplicationDescription();
        applicationDescription.setClassName("com.alipay.mobile.nebulacore.pushbiz.H5PushBizApp");
        appId = "20001111";
        applicationDescription.setAppId(appId);
        insertDescription("android-phone-wallet-nebula", applicationDescription);

        // Stores false in the lazy flag and is the last of the nine entries for this key.
        serviceDescription = new ServiceDescription();
        serviceDescription.setClassName("com.alipay.mobile.nebulacore.wallet.H5ServiceImpl");
        serviceDescription.setInterfaceClass("com.alipay.mobile.h5container.service.H5Service");
        serviceDescription.setLazy(false);
        insertDescription("android-phone-wallet-nebula", serviceDescription);

        //default package com-mpaas-cdp-cdp
        valveDescription = new ValveDescription();
        // This key holds a valve and then a service, in that order.
        valveDescription.setClassName("com.mpaas.cdp.trigger.AdvertisementPipeTask");
        valveDescription.setPipelineName("com.alipay.mobile.framework.INITED");
        valveDescription.setThreadName("AdvertisementPipeTask");
        valveDescription.setWeight(0);
        insertDescription("com-mpaas-cdp-cdp", valveDescription);

        serviceDescription = new ServiceDescription();
        serviceDescription.setClassName("com.mpaas.cdp.impl.CdpAdvertisementServiceImpl");
        serviceDescription.setInterfaceClass("com.mpaas.cdp.CdpAdvertisementService");
        serviceDescription.setLazy(true);
        insertDescription("com-mpaas-cdp-cdp", serviceDescription);

        //default package android-phone-wallet-aompfavorite
        valveDescription = new ValveDescription();
        // A single valve under this key, joining a pipeline name used by no other entry here.
        valveDescription.setClassName("com.alipay.mobile.aompfavorite.TinyFavoritePipeline");
        valveDescription.setPipelineName("com.alipay.mobile.PORTAL_IDLE");
        valveDescription.setThreadName("TinyAppFavoritePipeline");
        valveDescription.setWeight(0);
        insertDescription("android-phone-wallet-aompfavorite", valveDescription);

        //default package android-phone-scancode-bqcscanservice
        serviceDescription = new ServiceDescription();
        // This key holds two services, both with the lazy flag true.
        serviceDescription.setClassName("com.alipay.mobile.bqcscanservice.impl.BQCScanServiceImpl");
        serviceDescription.setInterfaceClass("com.alipay.mobile.bqcscanservice.BQCScanService");
        serviceDescription.setLazy(true);
        insertDescription("android-phone-scancode-bqcscanservice", serviceDescription);

        serviceDescription = new ServiceDescription();
        serviceDescription.setClassName("com.alipay.mobile.scan.arplatform.service.ScanBridgeImpl");
        serviceDescription.setInterfaceClass("com.alipay.mobile.scan.arplatform.service.ScanBridge");
        serviceDescription.setLazy(true);
        insertDescription("android-phone-scancode-bqcscanservice", serviceDescription);

        //default package android-phone-scancode-mascanengine
        serviceDescription = new ServiceDescription();
        // A single-service key.
        serviceDescription.setClassName("com.alipay.mobile.mascanengine.impl.MaScanEngineServiceImpl");
        serviceDescription.setInterfaceClass("com.alipay.mobile.mascanengine.MaScanEngineService");
        serviceDescription.setLazy(true);
        insertDescription("android-phone-scancode-mascanengine", serviceDescription);

		//default package com-mpaas-mas-adapter-mpaasmasadapter
		valveDescription = new ValveDescription();
		valveDescription.setClassName("com.mpaas.mas.adapter.ClientLaunchValve");
		valveDescription.setPipelineName("com.alipay.mobile.client.STARTED");
		valveDescription.setThreadName("ReportClientLaunchValve");
		// Integer.MAX_VALUE is the largest int, 2147483647. It is stored unchanged, so no
		// arithmetic on it takes place here.
		valveDescription.setWeight(Integer.MAX_VALUE);
		insertDescription("com-mpaas-mas-adapter-mpaasmasadapter", valveDescription);

		// This receiver subscribes to two codes, built from reassigned locals.
		broadcastReceiverDescription = new BroadcastReceiverDescription();
		broadcastReceiverDescription.setClassName("com.mpaas.mas.adapter.AppLifecycleReceiver");
		// msgCode1 and msgCode2 are reassigned here, after earlier arrays have already captured
		// their old values. The array built below holds the new pair only.
		msgCode1 = "com.alipay.mobile.framework.USERLEAVEHINT";
		msgCode2 = "com.alipay.mobile.framework.BROUGHT_TO_FOREGROUND";
		broadcastReceiverDescription.setMsgCode(new String[] { msgCode1, msgCode2 });
		insertDescription("com-mpaas-mas-adapter-mpaasmasadapter", broadcastReceiverDescription);

        //default package android-phone-wallet-nebulaappproxy
        serviceDescription = new ServiceDescription();
        // A service with the lazy flag false, followed by one valve under the same key.
        serviceDescription.setClassName("com.alipay.mobile.nebulaappproxy.ipc.H5EventHandlerServiceImpl");
        serviceDescription.setInterfaceClass("com.alipay.mobile.h5container.service.H5EventHandlerService");
        serviceDescription.setLazy(false);
        insertDescription("android-phone-wallet-nebulaappproxy", serviceDescription);

        valveDescription = new ValveDescription();
        valveDescription.setClassName("com.alipay.mobile.nebulaappproxy.api.pipeline.H5ClientStartedPipeline");
        valveDescription.setPipelineName("com.alipay.mobile.client.STARTED");
        valveDescription.setThreadName("com.alipay.mobile.nebulaappproxy.api.pipeline.H5ClientStartedPipeline");
        // Weight 10 is the only weight in this method that is neither 0 nor near
        // Integer.MAX_VALUE.
        valveDescription.setWeight(10);
        insertDescription("android-phone-wallet-nebulaappproxy", valveDescription);

        //default package android-phone-wallet-beephoto
        serviceDescription = new ServiceDescription();
        // A single-service key.
        serviceDescription.setClassName("com.alipay.mobile.beehive.service.impl.PhotoServiceImpl");
        serviceDescription.setInterfaceClass("com.alipay.mobile.beehive.service.PhotoService");
        serviceDescription.setLazy(true);
        insertDescription("android-phone-wallet-beephoto", serviceDescription);

        //default package android-phone-mobilecommon-multimediabiz
        serviceDescription = new ServiceDescription();
        // This key receives nine services, then one application, then one valve, eleven entries in
        // total.
        serviceDescription.setClassName("com.alipay.android.phone.mobilecommon.multimediabiz.biz.service.MultimediaImageServiceImpl");
        serviceDescription.setInterfaceClass("com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaImageService");
        serviceDescription.setLazy(true);
        insertDescription("android-phone-mobilecommon-multimediabiz", serviceDescription);

        serviceDescription = new ServiceDescription();
        serviceDescription.setClassName("com.alipay.android.phone.mobilecommon.multimediabiz.biz.service.AudioServiceImpl");
        serviceDescription.setInterfaceClass("com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaAudioService");
        serviceDescription.setLazy(true);
        insertDescription("android-phone-mobilecommon-multimediabiz", serviceDescription);

        serviceDescription = new ServiceDescription();
        serviceDescription.setClassName("com.alipay.android.phone.mobilecommon.multimediabiz.biz.service.MultimediaVideoServiceImpl");
        serviceDescription.setInterfaceClass("com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaVideoService");
        serviceDescription.setLazy(true);
        insertDescription("android-phone-mobilecommon-multimediabiz", serviceDescription);

        serviceDescription = new ServiceDescription();
        serviceDescription.setClassName("com.alipay.android.phone.mobilecommon.multimediabiz.biz.service.FileServiceImpl");
        serviceDescription.setInterfaceClass("com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaFileService");
        serviceDescription.setLazy(true);
        insertDescription("android-phone-mobilecommon-multimediabiz", serviceDescription);

        serviceDescription = new ServiceDescription();
        serviceDescription.setClassName("com.alipay.android.phone.mobilecommon.multimediabiz.biz.service.MultimediaMaterialServiceImpl");
        serviceDescription.setInterfaceClass("com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaMaterialService");
        serviceDescription.setLazy(true);
        insertDescription("android-phone-mobilecommon-multimediabiz", serviceDescription);

        serviceDescription = new ServiceDescription();
        serviceDescription.setClassName("com.alipay.android.phone.mobilecommon.multimediabiz.biz.service.ImageProcessorImpl");
        serviceDescription.setInterfaceClass("com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaImageProcessor");
        serviceDescription.setLazy(true);
        insertDescription("android-phone-mobilecommon-multimediabiz", serviceDescription);

        serviceDescription = new ServiceDescription();
        serviceDescription.setClassName("com.alipay.android.phone.mobilecommon.multimediabiz.biz.service.CacheServiceImpl");
        serviceDescription.setInterfaceClass("com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaCacheService");
        serviceDescription.setLazy(true);
        insertDescription("android-phone-mobilecommon-multimediabiz", serviceDescription);

        serviceDescription = new ServiceDescription();
        serviceDescription.setClassName("com.alipay.android.phone.mobilecommon.multimediabiz.biz.service.APMToolServiceImpl");
        serviceDescription.setInterfaceClass("com.alipay.android.phone.mobilecommon.multimedia.api.APMToolService");
        serviceDescription.setLazy(true);
        insertDescription("android-phone-mobilecommon-multimediabiz", serviceDescription);

        serviceDescription = new ServiceDescription();
        serviceDescription.setClassName("com.alipay.android.phone.mobilecommon.multimediabiz.biz.service.MultimediaVoiceServiceImpl");
        serviceDescription.setInterfaceClass("com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaVoiceService");
        serviceDescription.setLazy(true);
        insertDescription("android-phone-mobilecommon-multimediabiz", serviceDescription);

        // appId is reused from the earlier application block and set to a new string before this
        // object reads it.
        applicationDescription = new ApplicationDescription();
        applicationDescription.setClassName("com.alipay.android.phone.mobilecommon.multimediabiz.biz.live.LiveLaunchApp");
        appId = "20001072";
        applicationDescription.setAppId(appId);
        insertDescription("android-phone-mobilecommon-multimediabiz", applicationDescription);

        // The last of the eleven entries for this key.
        valveDescription = new ValveDescription();
        valveDescription.setClassName("com.alipay.android.phone.mobilecommon.multimediabiz.biz.pipeline.APMPipelineTask");
        valveDescription.setPipelineName("com.alipay.mobile.client.STARTED");
        valveDescription.setThreadName("apm-init-pipeline");
        valveDescription.setWeight(0);
        insertDescription("android-phone-mobilecommon-multimediabiz", valveDescription);

        //default package android-phone-mobilecommon-cloudfix
        broadcastReceiverDescription = new BroadcastReceiverDescription();
        // The class name here differs from the earlier receiver of the same simple name only by
        // its Java package. They are distinct classes stored under different keys.
        broadcastReceiverDescription.setClassName("com.alipay.android.phone.mobilecommon.dynamicrelease.hotpatch.RealTimeReceiver");
        String msgCode71 = "com.alipay.mobile.client.CONFIG_CHANGE";
        broadcastReceiverDescription.setMsgCode(new String[]{msgCode71});
        insertDescription("android-phone-mobilecommon-cloudfix", broadcastReceiverDescription);

        valveDescription = new ValveDescription();
        valveDescription.setClassName("com.alipay.android.phone.mobilecommon.dynamicrelease.ExceptionFilterValve");
        valveDescription.setPipelineName("com.alipay.mobile.framework.INITED");
        valveDescription.setThreadName("register_cloudfix_exception_filter");
        // Weight Integer.MAX_VALUE, the same value as the other valve set to the maximum above.
        valveDescription.setWeight(Integer.MAX_VALUE);
        insertDescription("android-phone-mobilecommon-cloudfix", valveDescription);

        //default package android-phone-mobilecommon-lbs
        serviceDescription = new ServiceDescription();
        // This key receives five services, four with the lazy flag false and one with it true,
        // followed by one receiver.
        serviceDescription.setClassName("com.alipay.mobilelbs.biz.impl.GeocodeServiceImpl");
        serviceDescription.setInterfaceClass("com.alipay.mobile.framework.service.GeocodeService");
        serviceDescription.setLazy(false);
        insertDescription("android-phone-mobilecommon-lbs", serviceDescription);

        serviceDescription = new ServiceDescription();
        serviceDescription.setClassName("com.alipay.mobilelbs.biz.impl.GeofenceServiceImpl");
        serviceDescription.setInterfaceClass("com.alipay.mobile.framework.service.GeofenceService");
        serviceDescription.setLazy(false);
        insertDescription("android-phone-mobilecommon-lbs", serviceDescription);

        serviceDescription = new ServiceDescription();
        serviceDescription.setClassName("com.alipay.mobilelbs.biz.impl.IndoorLocationServiceImpl");
        serviceDescription.setInterfaceClass("com.alipay.mobile.framework.service.IndoorLocationService");
        serviceDescription.setLazy(false);
        insertDescription("android-phone-mobilecommon-lbs", serviceDescription);

        // The only service under this key whose lazy flag is true.
        serviceDescription = new ServiceDescription();
        serviceDescription.setClassName("com.alipay.mobilelbs.biz.impl.LBSInfoServiceImpl");
        serviceDescription.setInterfaceClass("com.alipay.mobile.framework.service.LBSInfoService");
        serviceDescription.setLazy(true);
        insertDescription("android-phone-mobilecommon-lbs", serviceDescription);

        serviceDescription = new ServiceDescription();
        serviceDescription.setClassName("com.alipay.mobilelbs.biz.impl.LBSLocationManagerServiceImpl");
        serviceDescription.setInterfaceClass("com.alipay.mobile.framework.service.LBSLocationManagerService");
        serviceDescription.setLazy(false);
        insertDescription("android-phone-mobilecommon-lbs", serviceDescription);

        // This receiver has a single code, shared with several other receivers stored under other
        // keys.
        broadcastReceiverDescription = new BroadcastReceiverDescription();
        broadcastReceiverDescription.setClassName("com.alipay.mobilelbs.biz.core.LBSLocalReceiver");
        String msgCode91 = "com.alipay.mobile.framework.USERLEAVEHINT";
        broadcastReceiverDescription.setMsgCode(new String[]{msgCode91});
        insertDescription("android-phone-mobilecommon-lbs", broadcastReceiverDescription);

        //default package android-phone-wallet-scanexport
        serviceDescription = new ServiceDescription();
        // A single-service key.
        serviceDescription.setClassName("com.alipay.mobile.scansdk.service.ScanServiceImpl");
        serviceDescription.setInterfaceClass("com.alipay.android.phone.scancode.export.ScanService");
        serviceDescription.setLazy(true);
        insertDescription("android-phone-wallet-scanexport", serviceDescription);

        //default package com-mpaas-mpaasadapter-commonbiz
        serviceDescription = new ServiceDescription();
        // This key receives three services, all with the lazy flag true.
        serviceDescription.setClassName("com.alipay.mobile.mpaasadapter.MPaaSAuthAdapter");
        serviceDescription.setInterfaceClass("com.alipay.mobile.framework.service.common.IAuthService");
        serviceDescription.setLazy(true);
        insertDescription("com-mpaas-mpaasadapter-commonbiz", serviceDescription);

        serviceDescription = new ServiceDescription();
        serviceDescription.setClassName("com.alipay.mobile.mpaasadapter.SchemeServiceImpl");
        serviceDescription.setInterfaceClass("com.alipay.mobile.framework.service.common.SchemeService");
        serviceDescription.setLazy(true);
        insertDescription("com-mpaas-mpaasadapter-commonbiz", serviceDescription);

		// The third service for this key. Its indentation differs from the two above, but the
		// construction steps are identical.
		serviceDescription = new ServiceDescription();
		serviceDescription.setClassName("com.alipay.android.launcher.TaskDispatchServiceImpl");
		serviceDescription.setInterfaceClass("com.alipay.android.launcher.TaskDispatchService");
		serviceDescription.setLazy(true);
		insertDescription("com-mpaas-mpaasadapter-commonbiz", serviceDescription);

		//default package android-phone-wallet-apble
		serviceDescription = new ServiceDescription();
		// This key receives three services, all with the lazy flag true.
		serviceDescription.setClassName("com.alipay.android.phone.bluetoothsdk.BleServiceImpl");
		serviceDescription.setInterfaceClass("com.alipay.android.phone.bluetoothsdk.BleService");
		serviceDescription.setLazy(true);
		insertDescription("android-phone-wallet-apble", serviceDescription);

		serviceDescription = new ServiceDescription();
		serviceDescription.setClassName("com.alipay.android.phone.bluetoothsdk.better.ble.BetterBleServiceImpl");
		serviceDescription.setInterfaceClass("com.alipay.android.phone.bluetoothsdk.better.ble.BetterBleService");
		serviceDescription.setLazy(true);
		insertDescription("android-phone-wallet-apble", serviceDescription);

		serviceDescription = new ServiceDescription();
		serviceDescription.setClassName("com.alipay.android.phone.bluetoothsdk.beacon.MyBeaconServiceImpl");
		serviceDescription.setInterfaceClass("com.alipay.android.phone.bluetoothsdk.beacon.MyBeaconService");
		serviceDescription.setLazy(true);
		insertDescription("android-phone-wallet-apble", serviceDescription);

        //default package android-phone-mobilesdk-liteprocess
        valveDescription = new ValveDescription();
        // This key holds two valves on different pipeline names, then one receiver.
        valveDescription.setClassName("com.alipay.mobile.liteprocess.LiteProcessPipeline");
        valveDescription.setPipelineName("com.alipay.mobile.framework.INITED");
        valveDescription.setThreadName("LiteProcessStarter");
        valveDescription.setWeight(0);
        insertDescription("android-phone-mobilesdk-liteprocess", valveDescription);

        // Same weight and construction as the valve above, but it joins a different pipeline name
        // and uses its own thread name.
        valveDescription = new ValveDescription();
        valveDescription.setClassName("com.alipay.mobile.liteprocess.LiteProcessPipeline2");
        valveDescription.setPipelineName("com.alipay.mobile.client.STARTED");
        valveDescription.setThreadName("LiteProcessStarter2");
        valveDescription.setWeight(0);
        insertDescription("android-phone-mobilesdk-liteprocess", valveDescription);

        // This receiver subscribes to seven codes. The order of the array is the order of the
        // locals listed below.
        broadcastReceiverDescription = new BroadcastReceiverDescription();
        broadcastReceiverDescription.setClassName("com.alipay.mobile.liteprocess.HostInfoReceiver");
        String msgCode101 = "com.alipay.mobile.framework.BROUGHT_TO_FOREGROUND";
        String msgCode102 = "com.alipay.mobile.framework.USERLEAVEHINT";
        String msgCode103 = "com.alipay.mobile.framework.ACTIVITY_ALL_STOPPED";
        String msgCode104 = "com.alipay.mobile.framework.ACTIVITY_RESUME";
        String msgCode105 = "com.alipay.security.logout";
        String msgCode106 = "com.alipay.security.login";
        String msgCode107 = "com.alipay.android.broadcast.FORCE_LOGOUT_ACTION";
        // The array is built from msgCode101 to msgCode107 in that order, giving seven elements.
        broadcastReceiverDescription.setMsgCode(new String[]{msgCode101,msgCode102,msgCode103,msgCode104,msgCode105,msgCode106,msgCode107});
        insertDescription("android-phone-mobilesdk-liteprocess", broadcastReceiverDescription);

        //default package android-phone-mobilesdk-tianyanadapter
        packageDescription = new PackageDescription();
        // Like the earlier package entry, it stores the same class-name literal and a one-element
        // info array. This key then gets two receivers and six valves, nine entries in total.
        packageDescription.setClassName("package_name");
        packageDescription.setInfo(new String[]{"com.alipay.android.phone.mobilesdk.tianyanadapter"});
        insertDescription("android-phone-mobilesdk-tianyanadapter", packageDescription);

        // Four codes are passed, built from msgCode111, 112, 113 and 116 in that order. The gap in
        // the local names does not affect the array.
        broadcastReceiverDescription = new BroadcastReceiverDescription();
        broadcastReceiverDescription.setClassName("com.alipay.mobile.tianyanadapter.monitor.MonitorLocalReceiver");
        String msgCode111 = "com.alipay.mobile.framework.BROUGHT_TO_FOREGROUND";
        String msgCode112 = "com.alipay.mobile.framework.USERLEAVEHINT";
        String msgCode113 = "com.alipay.mobile.framework.ACTIVITY_RESUME";
        String msgCode116 = "com.alipay.mobile.framework.ACTIVITY_ALL_STOPPED";
        broadcastReceiverDescription.setMsgCode(new String[]{msgCode111,msgCode112,msgCode113,msgCode116});
        insertDescription("android-phone-mobilesdk-tianyanadapter", broadcastReceiverDescription);

        // Three codes are passed, in the order of msgCode114, 115 and 117.
        broadcastReceiverDescription = new BroadcastReceiverDescription();
        broadcastReceiverDescription.setClassName("com.alipay.mobile.tianyanadapter.logging.LoggingLocalReceiver");
        String msgCode114 = "com.alipay.mobile.framework.BROUGHT_TO_FOREGROUND";
        String msgCode115 = "com.alipay.mobile.framework.USERLEAVEHINT";
        String msgCode117 = "com.alipay.android.broadcast.SEND_FEEDBACK";
        broadcastReceiverDescription.setMsgCode(new String[]{msgCode114,msgCode115,msgCode117});
        insertDescription("android-phone-mobilesdk-tianyanadapter", broadcastReceiverDescription);

        valveDescription = new ValveDescription();
        valveDescription.setClassName("com.alipay.mobile.tianyanadapter.monitor.MonitorPipelineValve");
        valveDescription.setPipelineName("com.alipay.mobile.client.STARTED");
        valveDescription.setThreadName("MonitorPipelineValve");
        // Integer.MAX_VALUE, 2147483647, is the largest weight set in this method. The next two
        // valves step down by one each.
        valveDescription.setWeight(Integer.MAX_VALUE);
        insertDescription("android-phone-mobilesdk-tianyanadapter", valveDescription);

        valveDescription = new ValveDescription();
        valveDescription.setClassName("com.alipay.mobile.tianyanadapter.logging.LoggingPipelineValve");
        valveDescription.setPipelineName("com.alipay.mobile.client.STARTED");
        valveDescription.setThreadName("LoggingPipelineValve");
        // Integer.MAX_VALUE - 1 evaluates to 2147483646. Subtracting from the maximum cannot
        // overflow.
        valveDescription.setWeight(Integer.MAX_VALUE - 1);
        insertDescription("android-phone-mobilesdk-tianyanadapter", valveDescription);

        valveDescription = new ValveDescription();
        valveDescription.setClassName("com.alipay.mobile.tianyanadapter.logging.SpmTrackerPipelineValve");
        valveDescription.setPipelineName("com.alipay.mobile.framework.INITED");
        valveDescription.setThreadName("SpmTrackerPipelineValve");
        // Integer.MAX_VALUE - 2 evaluates to 2147483645. This valve joins a different pipeline
        // name from the two above.
        valveDescription.setWeight(Integer.MAX_VALUE - 2);
        insertDescription("android-phone-mobilesdk-tianyanadapter", valveDescription);

        valveDescription = new ValveDescription();
        valveDescription.setClassName("com.alipay.mobile.tianyanadapter.logging.MainProcessStartValve");
        valveDescription.setPipelineName("com.alipay.mobile.framework.INITED");
        valveDescription.setThreadName("MainProcessStartValve");
        // A weight-0 valve on the same pipeline name as the valve above that has weight
        // 2147483645.
        valveDescription.setWeight(0);
        insertDescription("android-phone-mobilesdk-tianyanadapter", valveDescription);

        // Joins a pipeline name that no other entry in this method uses.
        valveDescription = new ValveDescription();
        valveDescription.setClassName("com.alipay.mobile.tianyanadapter.logging.LoggingBootUploadValve");
        valveDescription.setPipelineName("com.alipay.mobile.PORTAL_TABLAUNCHER_ACTIVATED");
        valveDescription.setThreadName("LoggingBootUploadValve");
        valveDescription.setWeight(0);
        insertDescription("android-phone-mobilesdk-tianyanadapter", valveDescription);

        // The last entry inserted by initDescriptions. After it the method returns with all 29
        // package keys filled.
        valveDescription = new ValveDescription();
        valveDescription.setClassName("com.alipay.mobile.tianyanadapter.logging.LoggingProcessStartUpValve");
        valveDescription.setPipelineName("com.alipay.mobile.framework.INITED");
        valveDescription.setThreadName("LoggingProcessStartUpValve");
        valveDescription.setWeight(0);
        insertDescription("android-phone-mobilesdk-tianyanadapter", valveDescription);

    }

}
