/*
 * Supplies the framework with a fixed table of component registrations for the CN region:
 * services, applications, broadcast receivers, pipeline valves and package entries, each filed
 * under a string group key. The table is built lazily. Both synchronized readers, hasDescriptions
 * and getDescriptions, call initDescriptions before they look at the map. initDescriptions builds
 * each description through its setters and passes it to insertDescription, which appends it to the
 * list for its key in mDescriptionMap, so each list keeps source order. getDescriptions returns a
 * copy of that map with fresh lists, and getRegion reports a constant region string.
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

/**
 * Keeps all its state in the two fields below. Every path that reads or fills them goes through a
 * synchronized method, so one instance can be shared across threads once it is constructed.
 */
public class MetaInfoConfig_CN extends MetaInfoCfg {

	/**
	 * One-time build guard. It is read and written only inside initDescriptions, which runs only
	 * from the synchronized readers, so a plain boolean is enough here.
	 */
	private boolean mInited = false;

	/**
	 * Maps each group key to its descriptions in insertion order. ConcurrentHashMap refuses null
	 * keys and values, which is why insertDescription drops nulls before it puts anything. The
	 * lists inside are plain ArrayLists and are changed only during the one-time build under the
	 * instance lock.
	 */
	private final Map<String, List<MicroDescription<?>>> mDescriptionMap = new ConcurrentHashMap<String, List<MicroDescription<?>>>();

	/**
	 * Forces the lazy build, then reports whether any group exists. Every insert in
	 * initDescriptions passes a literal key and a newly built description, so once the build has
	 * run the map is non-empty and this returns true.
	 */
	@Override
	public synchronized boolean hasDescriptions() {
		// The build must come before the size check. Without it, the first call would read the
		// still-empty map and answer false.
		initDescriptions();
		return mDescriptionMap.size() > 0;
	}

	/**
	 * Returns a snapshot rather than the live map: a new ConcurrentHashMap whose lists are new
	 * ArrayLists holding the same description objects. Callers may add or remove list entries
	 * without touching mDescriptionMap. Changes made to a description object itself are still seen
	 * by later callers, because the objects are shared.
	 */
	@Override
	public synchronized Map<String, List<MicroDescription<?>>> getDescriptions() {
		// Builds the table on first use, so the copy below is never taken from an empty map.
		initDescriptions();
		Map<String, List<MicroDescription<?>>> result = new ConcurrentHashMap<String, List<MicroDescription<?>>>();
		// Walks every group once. For a group holding three descriptions, one iteration creates a
		// new list, adds the three entries and stores that list under the same key in the result.
		for (Map.Entry<String, List<MicroDescription<?>>> entry : mDescriptionMap.entrySet()) {
			String flag = entry.getKey();
			List<MicroDescription<?>> valueList = entry.getValue();
			// Entries without a key or a list are left out of the copy.
			if (flag == null || flag.length() < 0 || valueList == null || valueList.size() < 0) {
				continue;
			}
			// Reuses a list already in the result for this key, otherwise starts a new one. The
			// source keys are unique, so the new-list path is the one taken on each pass.
			List<MicroDescription<?>> tmpDescriptions = result.get(flag);
			if (tmpDescriptions == null) {
				tmpDescriptions = new ArrayList<MicroDescription<?>>();
			}
			// addAll copies the references in order, so each snapshot list keeps the registration
			// order used in initDescriptions.
			tmpDescriptions.addAll(valueList);
			// The put is required because a newly created list is not yet in the result map.
			result.put(flag, tmpDescriptions);
		}
		return result;
	}

	/**
	 * Returns the constant "CN". It skips both the lock and the lazy build because it reads no
	 * instance state.
	 */
	@NonNull
	@Region
	public String getRegion() {
		return "CN";
	}

	/**
	 * Appends one description to the list for its key, creating and registering that list the
	 * first time the key is used. It is called only from initDescriptions, so it always runs under
	 * the instance lock and the unsynchronized ArrayList is never written by two threads at once.
	 */
	private void insertDescription(String flag, MicroDescription<?> microDes) {
		// Nulls are dropped here because ConcurrentHashMap throws NullPointerException on a null
		// key, and a null description would otherwise reach readers of the snapshot.
		if (flag == null || flag.length() < 0 || microDes == null) {
			return;
		}
		// The new list is put into the map before the add below. For example, the first upgrade
		// service creates and stores the list, and each later entry with that key appends to the
		// same stored list.
		List<MicroDescription<?>> descriptions = mDescriptionMap.get(flag);
		if (descriptions == null) {
			descriptions = new ArrayList<MicroDescription<?>>();
			mDescriptionMap.put(flag, descriptions);
		}
		descriptions.add(microDes);
	}

	/**
	 * Builds the full registration table once per instance. Each braced block creates one
	 * description, sets its fields and files it under a group key. Blocks that share a key end up
	 * in one list, in the order they appear here. The blocks are independent, so adding or
	 * removing one changes only its own group's list.
	 */
	private void initDescriptions() {
		if (mInited) {
			return;
		}
		// The flag is set before any block runs, so a repeat call returns at once. If a block
		// threw, later calls would not retry the build and would see only the groups inserted
		// before the failure.
		mInited = true;

		{
			// Non-lazy service entry. It differs from the lazy services that make up most of this
			// table, while its region-change survival is off and its destroy weight is zero, as in
			// most service entries.
			ServiceDescription description = new ServiceDescription();
			description.setClassName("com.alipay.mobile.nebulauc.impl.UcServiceImpl");
			description.setInterfaceClass("com.alipay.mobile.h5container.service.UcService");
			description.setLazy(false);
			description.setSurviveRegionChange(false);
			description.setDestroyWeight(0);
			insertDescription("android-phone-wallet-nebulauc", description);
		}
		{
			// Application entries carry only a class name and an app id string; no other fields
			// are set on them.
			ApplicationDescription description = new ApplicationDescription();
			description.setClassName("com.alipay.mobile.beehive.imageedit.app.ImageEditApp");
			description.setAppId("20000979");
			insertDescription("android-phone-wallet-beeimageedit", description);
		}
		{
			// Unlike the upgrade services that follow, this entry sets only lazy.
			// Survive-region-change and destroy weight keep whatever defaults ServiceDescription
			// has.
			ServiceDescription description = new ServiceDescription();
			description.setClassName("com.alipay.mobile.beehive.imageedit.service.impl.ImageEditServiceImpl");
			description.setInterfaceClass("com.alipay.mobile.beehive.imageedit.service.ImageEditService");
			description.setLazy(true);
			insertDescription("android-phone-wallet-beeimageedit", description);
		}
		{
			// First of several entries under the upgrade group key. The services, receivers and
			// valve below all append to one list, in this order.
			ServiceDescription description = new ServiceDescription();
			description.setClassName("com.alipay.mobile.upgrade.service.mpaas.impl.MPaaSCheckVersionServiceImpl");
			description.setInterfaceClass("com.alipay.mobile.upgrade.service.mpaas.MPaaSCheckVersionService");
			description.setLazy(true);
			description.setSurviveRegionChange(false);
			description.setDestroyWeight(0);
			insertDescription("android-phone-securitycommon-aliupgrade", description);
		}
		{
			ServiceDescription description = new ServiceDescription();
			description.setClassName("com.alipay.mobile.android.security.upgrade.service.impl.UpdateServicesImpl");
			description.setInterfaceClass("com.alipay.mobile.android.security.upgrade.service.UpdateServices");
			description.setLazy(true);
			description.setSurviveRegionChange(false);
			description.setDestroyWeight(0);
			insertDescription("android-phone-securitycommon-aliupgrade", description);
		}
		{
			ServiceDescription description = new ServiceDescription();
			description.setClassName("com.alipay.mobile.android.security.upgrade.download.normal.impl.UpgradeExternalDownloadManagerImpl");
			description.setInterfaceClass("com.alipay.mobile.android.security.upgrade.download.normal.UpgradeExternalDownloadManager");
			description.setLazy(true);
			description.setSurviveRegionChange(false);
			description.setDestroyWeight(0);
			insertDescription("android-phone-securitycommon-aliupgrade", description);
		}
		{
			ServiceDescription description = new ServiceDescription();
			description.setClassName("com.alipay.mobile.android.security.upgrade.download.silent.UpgradeSilentDownloadServiceImpl");
			description.setInterfaceClass("com.alipay.mobile.android.security.upgrade.download.silent.UpgradeSilentDownloadService");
			description.setLazy(true);
			description.setSurviveRegionChange(false);
			description.setDestroyWeight(0);
			insertDescription("android-phone-securitycommon-aliupgrade", description);
		}
		{
			// Receiver entry. The msg code array lists the action strings it is registered for,
			// here a single custom action, and runInSubThread is set to false.
			BroadcastReceiverDescription description = new BroadcastReceiverDescription();
			description.setClassName("com.alipay.mobile.android.security.upgrade.download.normal.UpgradeExternalDownloadStatusReceiver");
			description.setRunInSubThread(false);
			description.setMsgCode(new String[] {"com.alipay.android.EXT_DOWNLOAD_EVENT_FILTER"});
			insertDescription("android-phone-securitycommon-aliupgrade", description);
		}
		{
			// One receiver can be bound to several actions. This one gets five, covering login and
			// several activity lifecycle events.
			BroadcastReceiverDescription description = new BroadcastReceiverDescription();
			description.setClassName("com.alipay.mobile.android.security.upgrade.receiver.UpgradeBroadcastReceiver");
			description.setRunInSubThread(false);
			description.setMsgCode(new String[] {"com.alipay.mobile.about.UPDATE_CLIENT", "com.alipay.security.login", "com.alipay.mobile.LAUNCHER_STATUS_CHANGED", "com.alipay.mobile.framework.ACTIVITY_DESTROY", "com.alipay.mobile.framework.ACTIVITY_RESUME"});
			insertDescription("android-phone-securitycommon-aliupgrade", description);
		}
		{
			// Valve entries name a pipeline to join, a thread name and an integer weight. This is
			// the only entry in the table on the SECOND pipeline.
			ValveDescription description = new ValveDescription();
			description.setClassName("com.alipay.mobile.android.security.upgrade.valve.DeletePackageValve");
			description.setPipelineName("com.alipay.mobile.framework.SECOND");
			description.setThreadName("DeletePackageValve");
			description.setWeight(0);
			insertDescription("android-phone-securitycommon-aliupgrade", description);
		}
		{
			// The common business group starts here: six lazy services, followed by one valve on
			// the STARTED pipeline.
			ServiceDescription description = new ServiceDescription();
			description.setClassName("com.alipay.mobile.base.config.impl.ConfigServiceImpl");
			description.setInterfaceClass("com.alipay.mobile.base.config.ConfigService");
			description.setLazy(true);
			description.setSurviveRegionChange(false);
			description.setDestroyWeight(0);
			insertDescription("android-phone-mobilesdk-commonbizservice", description);
		}
		{
			ServiceDescription description = new ServiceDescription();
			description.setClassName("com.alipay.mobile.base.config.impl.ConfigRegisterServiceImpl");
			description.setInterfaceClass("com.alipay.mobile.base.config.ConfigRegisterService");
			description.setLazy(true);
			description.setSurviveRegionChange(false);
			description.setDestroyWeight(0);
			insertDescription("android-phone-mobilesdk-commonbizservice", description);
		}
		{
			ServiceDescription description = new ServiceDescription();
			description.setClassName("com.alipay.mobile.base.stepdetect.impl.StepDetectServiceImpl");
			description.setInterfaceClass("com.alipay.mobile.framework.service.StepDetectService");
			description.setLazy(true);
			description.setSurviveRegionChange(false);
			description.setDestroyWeight(0);
			insertDescription("android-phone-mobilesdk-commonbizservice", description);
		}
		{
			ServiceDescription description = new ServiceDescription();
			description.setClassName("com.alipay.mobile.common.cleancache.impl.CacheCleanerServiceImpl");
			description.setInterfaceClass("com.alipay.mobile.common.cleancache.CacheCleanerService");
			description.setLazy(true);
			description.setSurviveRegionChange(false);
			description.setDestroyWeight(0);
			insertDescription("android-phone-mobilesdk-commonbizservice", description);
		}
		{
			ServiceDescription description = new ServiceDescription();
			description.setClassName("com.alipay.mobile.base.notify.NotifyBellServiceImpl");
			description.setInterfaceClass("com.alipay.mobile.framework.service.notify.NotifyBellService");
			description.setLazy(true);
			description.setSurviveRegionChange(false);
			description.setDestroyWeight(0);
			insertDescription("android-phone-mobilesdk-commonbizservice", description);
		}
		{
			ServiceDescription description = new ServiceDescription();
			description.setClassName("com.alipay.mobile.base.textsize.TextSizeServiceImpl");
			description.setInterfaceClass("com.alipay.mobile.framework.service.textsize.TextSizeService");
			description.setLazy(true);
			description.setSurviveRegionChange(false);
			description.setDestroyWeight(0);
			insertDescription("android-phone-mobilesdk-commonbizservice", description);
		}
		{
			// STARTED-pipeline valve with weight zero, the weight most valves in this table use.
			// Several zero-weight valves share this pipeline.
			ValveDescription description = new ValveDescription();
			description.setClassName("com.alipay.mobile.base.config.impl.ConfigServiceValve");
			description.setPipelineName("com.alipay.mobile.client.STARTED");
			description.setThreadName("ConfigServiceValve");
			description.setWeight(0);
			insertDescription("android-phone-mobilesdk-commonbizservice", description);
		}
		{
			// Non-lazy service and the only entry under its group key.
			ServiceDescription description = new ServiceDescription();
			description.setClassName("com.alipay.mobile.nebulaappcenter.H5AppCenterServiceImpl");
			description.setInterfaceClass("com.alipay.mobile.h5container.service.H5AppCenterService");
			description.setLazy(false);
			description.setSurviveRegionChange(false);
			description.setDestroyWeight(0);
			insertDescription("android-phone-wallet-nebulaappcenter", description);
		}
		{
			// Applications and services can share one key. This group holds one application and
			// one non-lazy service.
			ApplicationDescription description = new ApplicationDescription();
			description.setClassName("com.mpaas.nebula.application.MiniOpenCardApp");
			description.setAppId("20000021");
			insertDescription("com-mpaas-nebula-adapter-mpaasnebulaadapter", description);
		}
		{
			ServiceDescription description = new ServiceDescription();
			description.setClassName("com.mpaas.nebula.service.NebulaAdapterInitServiceImpl");
			description.setInterfaceClass("com.mpaas.nebula.service.NebulaAdapterInitService");
			description.setLazy(false);
			description.setSurviveRegionChange(false);
			description.setDestroyWeight(0);
			insertDescription("com-mpaas-nebula-adapter-mpaasnebulaadapter", description);
		}
		{
			// Single-action receiver and the only entry under its key, which is separate from the
			// adapter key just above.
			BroadcastReceiverDescription description = new BroadcastReceiverDescription();
			description.setClassName("com.mpaas.mpaasadapter.ConfigUpdateBroadCastReceiver");
			description.setRunInSubThread(false);
			description.setMsgCode(new String[] {"com.alipay.mobile.framework.ACTIVITY_RESUME"});
			insertDescription("com-mpaas-mpaasadapter-mpaasadapter", description);
		}
		{
			// Application plus non-lazy service under the share group key.
			ApplicationDescription description = new ApplicationDescription();
			description.setClassName("com.alipay.android.shareassist.ShareAssistApp");
			description.setAppId("10000012");
			insertDescription("android-phone-mobilecommon-share", description);
		}
		{
			ServiceDescription description = new ServiceDescription();
			description.setClassName("com.alipay.mobile.framework.service.impl.ShareServiceImpl");
			description.setInterfaceClass("com.alipay.mobile.framework.service.ShareService");
			description.setLazy(false);
			description.setSurviveRegionChange(false);
			description.setDestroyWeight(0);
			insertDescription("android-phone-mobilecommon-share", description);
		}
		{
			// These five services set only class, interface and lazy. Survive-region-change and
			// destroy weight keep their ServiceDescription defaults.
			ServiceDescription description = new ServiceDescription();
			description.setClassName("com.alipay.mobile.beehive.global.impl.BeehiveServiceImpl");
			description.setInterfaceClass("com.alipay.mobile.beehive.api.BeehiveService");
			description.setLazy(true);
			insertDescription("android-phone-wallet-beehive", description);
		}
		{
			ServiceDescription description = new ServiceDescription();
			description.setClassName("com.alipay.mobile.beehive.service.impl.BeehiveTransformServiceImpl");
			description.setInterfaceClass("com.alipay.mobile.beehive.service.BeehiveTransformService");
			description.setLazy(true);
			insertDescription("android-phone-wallet-beehive", description);
		}
		{
			ServiceDescription description = new ServiceDescription();
			description.setClassName("com.alipay.mobile.beehive.service.impl.FinChannelIconServiceImpl");
			description.setInterfaceClass("com.alipay.mobile.beehive.service.FinChannelIconService");
			description.setLazy(true);
			insertDescription("android-phone-wallet-beehive", description);
		}
		{
			ServiceDescription description = new ServiceDescription();
			description.setClassName("com.alipay.mobile.beehive.service.beedialog.service.BeehiveDialogServiceImpl");
			description.setInterfaceClass("com.alipay.mobile.beehive.service.beedialog.service.BeehiveDialogService");
			description.setLazy(true);
			insertDescription("android-phone-wallet-beehive", description);
		}
		{
			ServiceDescription description = new ServiceDescription();
			description.setClassName("com.alipay.mobile.beehive.imagebase.service.impl.BeeImageServiceImpl");
			description.setInterfaceClass("com.alipay.mobile.beehive.imagebase.service.BeeImageService");
			description.setLazy(true);
			insertDescription("android-phone-wallet-beehive", description);
		}
		{
			// Two valves whose classes share the simple name InitTask but live in different
			// packages join the STARTED pipeline. Using each full class name as the thread name
			// keeps their thread names distinct.
			ValveDescription description = new ValveDescription();
			description.setClassName("com.alipay.mobile.beehive.compositeui.app.InitTask");
			description.setPipelineName("com.alipay.mobile.client.STARTED");
			description.setThreadName("com.alipay.mobile.beehive.compositeui.app.InitTask");
			description.setWeight(0);
			insertDescription("android-phone-wallet-beehive", description);
		}
		{
			ValveDescription description = new ValveDescription();
			description.setClassName("com.alipay.mobile.beehive.service.app.InitTask");
			description.setPipelineName("com.alipay.mobile.client.STARTED");
			description.setThreadName("com.alipay.mobile.beehive.service.app.InitTask");
			description.setWeight(0);
			insertDescription("android-phone-wallet-beehive", description);
		}
		{
			// Third zero-weight STARTED valve in the same group, appended after the two InitTask
			// valves.
			ValveDescription description = new ValveDescription();
			description.setClassName("com.alipay.mobile.egg.app.EggInitTask");
			description.setPipelineName("com.alipay.mobile.client.STARTED");
			description.setThreadName("EggInitTask");
			description.setWeight(0);
			insertDescription("android-phone-wallet-beehive", description);
		}
		{
			// Application followed by a lazy service under the capture group key.
			ApplicationDescription description = new ApplicationDescription();
			description.setClassName("com.alipay.mobile.beehive.capture.CaptureApp");
			description.setAppId("20000911");
			insertDescription("android-phone-wallet-beecapture", description);
		}
		{
			ServiceDescription description = new ServiceDescription();
			description.setClassName("com.alipay.mobile.beehive.capture.service.impl.CaptureServiceImpl");
			description.setInterfaceClass("com.alipay.mobile.beehive.capture.service.CaptureService");
			description.setLazy(true);
			description.setSurviveRegionChange(false);
			description.setDestroyWeight(0);
			insertDescription("android-phone-wallet-beecapture", description);
		}
		{
			// Receiver bound only to the leave-hint action, alone under its key.
			BroadcastReceiverDescription description = new BroadcastReceiverDescription();
			description.setClassName("com.mpaas.plus.Receiver");
			description.setRunInSubThread(false);
			description.setMsgCode(new String[] {"com.alipay.mobile.framework.USERLEAVEHINT"});
			insertDescription("com-mpaas-plus-plus", description);
		}
		{
			// Package entries put a fixed key string in the class-name field rather than a class,
			// and carry the actual package name in the info array.
			PackageDescription description = new PackageDescription();
			description.setClassName("package_name");
			description.setInfo(new String[] {"com.alipay.android.phone.mobilecommon.dynamicrelease"});
			insertDescription("android-phone-mobilecommon-dynamicrelease", description);
		}
		{
			// Two applications in this group, differing only in class and app id.
			ApplicationDescription description = new ApplicationDescription();
			description.setClassName("com.alipay.android.phone.mobilecommon.dynamicrelease.barcode.DynamicReleaseApp");
			description.setAppId("21000001");
			insertDescription("android-phone-mobilecommon-dynamicrelease", description);
		}
		{
			ApplicationDescription description = new ApplicationDescription();
			description.setClassName("com.alipay.android.phone.mobilecommon.dynamicrelease.bundledownload.BundleDownloadApp");
			description.setAppId("21000002");
			insertDescription("android-phone-mobilecommon-dynamicrelease", description);
		}
		{
			// This receiver listens for four actions. The last one follows a different naming
			// scheme from the framework action strings.
			BroadcastReceiverDescription description = new BroadcastReceiverDescription();
			description.setClassName("com.alipay.android.phone.mobilecommon.dynamicrelease.RealTimeReceiver");
			description.setRunInSubThread(false);
			description.setMsgCode(new String[] {
					"com.alipay.mobile.client.CONFIG_CHANGE",
					"com.alipay.mobile.framework.USERLEAVEHINT",
					"com.alipay.mobile.framework.BROUGHT_TO_FOREGROUND",
					"mpaas.perf.judge.event.enterIdle"
			});
			insertDescription("android-phone-mobilecommon-dynamicrelease", description);
		}
		{
			// Valve on the INITED pipeline rather than STARTED, closing this group's list.
			ValveDescription description = new ValveDescription();
			description.setClassName("com.alipay.android.phone.mobilecommon.dynamicrelease.InitTask");
			description.setPipelineName("com.alipay.mobile.framework.INITED");
			description.setThreadName("dynamicrelease.InitTask");
			description.setWeight(0);
			insertDescription("android-phone-mobilecommon-dynamicrelease", description);
		}
		{
			// Lazy service, the only entry under its key.
			ServiceDescription description = new ServiceDescription();
			description.setClassName("com.alipay.mobile.nebulaconfig.service.H5ConfigServiceImpl");
			description.setInterfaceClass("com.alipay.mobile.h5container.service.H5ConfigService");
			description.setLazy(true);
			description.setSurviveRegionChange(false);
			description.setDestroyWeight(0);
			insertDescription("android-phone-wallet-nebulaconfig", description);
		}
		{
			// Six application entries reuse one class under different app ids, so that class is
			// registered once per id. Each block must build a fresh description, because
			// insertDescription stores the object itself rather than a copy.
			ApplicationDescription description = new ApplicationDescription();
			description.setClassName("com.alipay.mobile.nebulacore.wallet.H5Application");
			description.setAppId("20000067");
			insertDescription("android-phone-wallet-nebula", description);
		}
		{
			ApplicationDescription description = new ApplicationDescription();
			description.setClassName("com.alipay.mobile.nebulacore.wallet.H5Application");
			description.setAppId("20000095");
			insertDescription("android-phone-wallet-nebula", description);
		}
		{
			ApplicationDescription description = new ApplicationDescription();
			description.setClassName("com.alipay.mobile.nebulacore.wallet.H5Application");
			description.setAppId("20000096");
			insertDescription("android-phone-wallet-nebula", description);
		}
		{
			ApplicationDescription description = new ApplicationDescription();
			description.setClassName("com.alipay.mobile.nebulacore.wallet.H5Application");
			description.setAppId("20000097");
			insertDescription("android-phone-wallet-nebula", description);
		}
		{
			ApplicationDescription description = new ApplicationDescription();
			description.setClassName("com.alipay.mobile.nebulacore.wallet.H5Application");
			description.setAppId("20000098");
			insertDescription("android-phone-wallet-nebula", description);
		}
		{
			ApplicationDescription description = new ApplicationDescription();
			description.setClassName("com.alipay.mobile.nebulacore.wallet.H5Application");
			description.setAppId("20000099");
			insertDescription("android-phone-wallet-nebula", description);
		}
		{
			// Two more applications in the same group, each with its own class.
			ApplicationDescription description = new ApplicationDescription();
			description.setClassName("com.alipay.mobile.nebulacore.wallet.H5BugMeDevApp");
			description.setAppId("20001101");
			insertDescription("android-phone-wallet-nebula", description);
		}
		{
			ApplicationDescription description = new ApplicationDescription();
			description.setClassName("com.alipay.mobile.nebulacore.pushbiz.H5PushBizApp");
			description.setAppId("20001111");
			insertDescription("android-phone-wallet-nebula", description);
		}
		{
			// Non-lazy service that closes this group's list, after its eight applications.
			ServiceDescription description = new ServiceDescription();
			description.setClassName("com.alipay.mobile.nebulacore.wallet.H5ServiceImpl");
			description.setInterfaceClass("com.alipay.mobile.h5container.service.H5Service");
			description.setLazy(false);
			description.setSurviveRegionChange(false);
			description.setDestroyWeight(0);
			insertDescription("android-phone-wallet-nebula", description);
		}
		{
			// A valve on INITED and a lazy service share one group key.
			ValveDescription description = new ValveDescription();
			description.setClassName("com.mpaas.cdp.trigger.AdvertisementPipeTask");
			description.setPipelineName("com.alipay.mobile.framework.INITED");
			description.setThreadName("AdvertisementPipeTask");
			description.setWeight(0);
			insertDescription("com-mpaas-cdp-cdp", description);
		}
		{
			ServiceDescription description = new ServiceDescription();
			description.setClassName("com.mpaas.cdp.impl.CdpAdvertisementServiceImpl");
			description.setInterfaceClass("com.mpaas.cdp.CdpAdvertisementService");
			description.setLazy(true);
			description.setSurviveRegionChange(false);
			description.setDestroyWeight(0);
			insertDescription("com-mpaas-cdp-cdp", description);
		}
		{
			// The only valve on the PORTAL_IDLE pipeline.
			ValveDescription description = new ValveDescription();
			description.setClassName("com.alipay.mobile.aompfavorite.TinyFavoritePipeline");
			description.setPipelineName("com.alipay.mobile.PORTAL_IDLE");
			description.setThreadName("TinyAppFavoritePipeline");
			description.setWeight(0);
			insertDescription("android-phone-wallet-aompfavorite", description);
		}
		{
			// Two lazy services under the scan-service key, followed by one lazy service under its
			// own engine key.
			ServiceDescription description = new ServiceDescription();
			description.setClassName("com.alipay.mobile.bqcscanservice.impl.BQCScanServiceImpl");
			description.setInterfaceClass("com.alipay.mobile.bqcscanservice.BQCScanService");
			description.setLazy(true);
			description.setSurviveRegionChange(false);
			description.setDestroyWeight(0);
			insertDescription("android-phone-scancode-bqcscanservice", description);
		}
		{
			ServiceDescription description = new ServiceDescription();
			description.setClassName("com.alipay.mobile.scan.arplatform.service.ScanBridgeImpl");
			description.setInterfaceClass("com.alipay.mobile.scan.arplatform.service.ScanBridge");
			description.setLazy(true);
			description.setSurviveRegionChange(false);
			description.setDestroyWeight(0);
			insertDescription("android-phone-scancode-bqcscanservice", description);
		}
		{
			ServiceDescription description = new ServiceDescription();
			description.setClassName("com.alipay.mobile.mascanengine.impl.MaScanEngineServiceImpl");
			description.setInterfaceClass("com.alipay.mobile.mascanengine.MaScanEngineService");
			description.setLazy(true);
			description.setSurviveRegionChange(false);
			description.setDestroyWeight(0);
			insertDescription("android-phone-scancode-mascanengine", description);
		}
		{
			// Weight Integer.MAX_VALUE, the largest int. The monitor valve further down also uses
			// it on STARTED, so weight alone does not separate these two.
			ValveDescription description = new ValveDescription();
			description.setClassName("com.mpaas.mas.adapter.ClientLaunchValve");
			description.setPipelineName("com.alipay.mobile.client.STARTED");
			description.setThreadName("ReportClientLaunchValve");
			description.setWeight(Integer.MAX_VALUE);
			insertDescription("com-mpaas-mas-adapter-mpaasmasadapter", description);
		}
		{
			// Receiver bound to the foreground and leave-hint actions. Several receivers in this
			// table subscribe to these two actions.
			BroadcastReceiverDescription description = new BroadcastReceiverDescription();
			description.setClassName("com.mpaas.mas.adapter.AppLifecycleReceiver");
			description.setRunInSubThread(false);
			description.setMsgCode(new String[] {
					"com.alipay.mobile.framework.USERLEAVEHINT",
					"com.alipay.mobile.framework.BROUGHT_TO_FOREGROUND"
			});
			insertDescription("com-mpaas-mas-adapter-mpaasmasadapter", description);
		}
		{
			// Non-lazy service, followed in the same group by a STARTED valve.
			ServiceDescription description = new ServiceDescription();
			description.setClassName("com.alipay.mobile.nebulaappproxy.ipc.H5EventHandlerServiceImpl");
			description.setInterfaceClass("com.alipay.mobile.h5container.service.H5EventHandlerService");
			description.setLazy(false);
			description.setSurviveRegionChange(false);
			description.setDestroyWeight(0);
			insertDescription("android-phone-wallet-nebulaappproxy", description);
		}
		{
			// Weight 10 is the only valve weight in this table between zero and the values near
			// Integer.MAX_VALUE.
			ValveDescription description = new ValveDescription();
			description.setClassName("com.alipay.mobile.nebulaappproxy.api.pipeline.H5ClientStartedPipeline");
			description.setPipelineName("com.alipay.mobile.client.STARTED");
			description.setThreadName("com.alipay.mobile.nebulaappproxy.api.pipeline.H5ClientStartedPipeline");
			description.setWeight(10);
			insertDescription("android-phone-wallet-nebulaappproxy", description);
		}
		{
			// Lazy service, alone under its key.
			ServiceDescription description = new ServiceDescription();
			description.setClassName("com.alipay.mobile.beehive.service.impl.PhotoServiceImpl");
			description.setInterfaceClass("com.alipay.mobile.beehive.service.PhotoService");
			description.setLazy(true);
			description.setSurviveRegionChange(false);
			description.setDestroyWeight(0);
			insertDescription("android-phone-wallet-beephoto", description);
		}
		{
			// The multimedia group: nine lazy services, then one application, then one valve, all
			// appended to one list in this order.
			ServiceDescription description = new ServiceDescription();
			description.setClassName("com.alipay.android.phone.mobilecommon.multimediabiz.biz.service.MultimediaImageServiceImpl");
			description.setInterfaceClass("com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaImageService");
			description.setLazy(true);
			description.setSurviveRegionChange(false);
			description.setDestroyWeight(0);
			insertDescription("android-phone-mobilecommon-multimediabiz", description);
		}
		{
			ServiceDescription description = new ServiceDescription();
			description.setClassName("com.alipay.android.phone.mobilecommon.multimediabiz.biz.service.AudioServiceImpl");
			description.setInterfaceClass("com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaAudioService");
			description.setLazy(true);
			description.setSurviveRegionChange(false);
			description.setDestroyWeight(0);
			insertDescription("android-phone-mobilecommon-multimediabiz", description);
		}
		{
			ServiceDescription description = new ServiceDescription();
			description.setClassName("com.alipay.android.phone.mobilecommon.multimediabiz.biz.service.MultimediaVideoServiceImpl");
			description.setInterfaceClass("com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaVideoService");
			description.setLazy(true);
			description.setSurviveRegionChange(false);
			description.setDestroyWeight(0);
			insertDescription("android-phone-mobilecommon-multimediabiz", description);
		}
		{
			ServiceDescription description = new ServiceDescription();
			description.setClassName("com.alipay.android.phone.mobilecommon.multimediabiz.biz.service.FileServiceImpl");
			description.setInterfaceClass("com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaFileService");
			description.setLazy(true);
			description.setSurviveRegionChange(false);
			description.setDestroyWeight(0);
			insertDescription("android-phone-mobilecommon-multimediabiz", description);
		}
		{
			ServiceDescription description = new ServiceDescription();
			description.setClassName("com.alipay.android.phone.mobilecommon.multimediabiz.biz.service.MultimediaMaterialServiceImpl");
			description.setInterfaceClass("com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaMaterialService");
			description.setLazy(true);
			description.setSurviveRegionChange(false);
			description.setDestroyWeight(0);
			insertDescription("android-phone-mobilecommon-multimediabiz", description);
		}
		{
			ServiceDescription description = new ServiceDescription();
			description.setClassName("com.alipay.android.phone.mobilecommon.multimediabiz.biz.service.ImageProcessorImpl");
			description.setInterfaceClass("com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaImageProcessor");
			description.setLazy(true);
			description.setSurviveRegionChange(false);
			description.setDestroyWeight(0);
			insertDescription("android-phone-mobilecommon-multimediabiz", description);
		}
		{
			ServiceDescription description = new ServiceDescription();
			description.setClassName("com.alipay.android.phone.mobilecommon.multimediabiz.biz.service.CacheServiceImpl");
			description.setInterfaceClass("com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaCacheService");
			description.setLazy(true);
			description.setSurviveRegionChange(false);
			description.setDestroyWeight(0);
			insertDescription("android-phone-mobilecommon-multimediabiz", description);
		}
		{
			ServiceDescription description = new ServiceDescription();
			description.setClassName("com.alipay.android.phone.mobilecommon.multimediabiz.biz.service.APMToolServiceImpl");
			description.setInterfaceClass("com.alipay.android.phone.mobilecommon.multimedia.api.APMToolService");
			description.setLazy(true);
			description.setSurviveRegionChange(false);
			description.setDestroyWeight(0);
			insertDescription("android-phone-mobilecommon-multimediabiz", description);
		}
		{
			ServiceDescription description = new ServiceDescription();
			description.setClassName("com.alipay.android.phone.mobilecommon.multimediabiz.biz.service.MultimediaVoiceServiceImpl");
			description.setInterfaceClass("com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaVoiceService");
			description.setLazy(true);
			description.setSurviveRegionChange(false);
			description.setDestroyWeight(0);
			insertDescription("android-phone-mobilecommon-multimediabiz", description);
		}
		{
			// Application entry placed after the nine services in the same list.
			ApplicationDescription description = new ApplicationDescription();
			description.setClassName("com.alipay.android.phone.mobilecommon.multimediabiz.biz.live.LiveLaunchApp");
			description.setAppId("20001072");
			insertDescription("android-phone-mobilecommon-multimediabiz", description);
		}
		{
			// Zero-weight STARTED valve closing the multimedia group.
			ValveDescription description = new ValveDescription();
			description.setClassName("com.alipay.android.phone.mobilecommon.multimediabiz.biz.pipeline.APMPipelineTask");
			description.setPipelineName("com.alipay.mobile.client.STARTED");
			description.setThreadName("apm-init-pipeline");
			description.setWeight(0);
			insertDescription("android-phone-mobilecommon-multimediabiz", description);
		}
		{
			// The receiver class sits in a package of another module than its group key suggests.
			// The key, not the package, decides which list an entry joins. Its simple name matches
			// an earlier receiver, but the full class names differ.
			BroadcastReceiverDescription description = new BroadcastReceiverDescription();
			description.setClassName("com.alipay.android.phone.mobilecommon.dynamicrelease.hotpatch.RealTimeReceiver");
			description.setRunInSubThread(false);
			description.setMsgCode(new String[] {"com.alipay.mobile.client.CONFIG_CHANGE"});
			insertDescription("android-phone-mobilecommon-cloudfix", description);
		}
		{
			// Integer.MAX_VALUE is the highest weight given to any INITED valve in this table, and
			// this is the only INITED valve at that value.
			ValveDescription description = new ValveDescription();
			description.setClassName("com.alipay.android.phone.mobilecommon.dynamicrelease.ExceptionFilterValve");
			description.setPipelineName("com.alipay.mobile.framework.INITED");
			description.setThreadName("register_cloudfix_exception_filter");
			description.setWeight(Integer.MAX_VALUE);
			insertDescription("android-phone-mobilecommon-cloudfix", description);
		}
		{
			// Location group: three non-lazy services, then a lazy one, then another non-lazy one.
			// With four non-lazy services, this key has more of them than any other.
			ServiceDescription description = new ServiceDescription();
			description.setClassName("com.alipay.mobilelbs.biz.impl.GeocodeServiceImpl");
			description.setInterfaceClass("com.alipay.mobile.framework.service.GeocodeService");
			description.setLazy(false);
			description.setSurviveRegionChange(false);
			description.setDestroyWeight(0);
			insertDescription("android-phone-mobilecommon-lbs", description);
		}
		{
			ServiceDescription description = new ServiceDescription();
			description.setClassName("com.alipay.mobilelbs.biz.impl.GeofenceServiceImpl");
			description.setInterfaceClass("com.alipay.mobile.framework.service.GeofenceService");
			description.setLazy(false);
			description.setSurviveRegionChange(false);
			description.setDestroyWeight(0);
			insertDescription("android-phone-mobilecommon-lbs", description);
		}
		{
			ServiceDescription description = new ServiceDescription();
			description.setClassName("com.alipay.mobilelbs.biz.impl.IndoorLocationServiceImpl");
			description.setInterfaceClass("com.alipay.mobile.framework.service.IndoorLocationService");
			description.setLazy(false);
			description.setSurviveRegionChange(false);
			description.setDestroyWeight(0);
			insertDescription("android-phone-mobilecommon-lbs", description);
		}
		{
			// The one lazy service within the location group.
			ServiceDescription description = new ServiceDescription();
			description.setClassName("com.alipay.mobilelbs.biz.impl.LBSInfoServiceImpl");
			description.setInterfaceClass("com.alipay.mobile.framework.service.LBSInfoService");
			description.setLazy(true);
			description.setSurviveRegionChange(false);
			description.setDestroyWeight(0);
			insertDescription("android-phone-mobilecommon-lbs", description);
		}
		{
			ServiceDescription description = new ServiceDescription();
			description.setClassName("com.alipay.mobilelbs.biz.impl.LBSLocationManagerServiceImpl");
			description.setInterfaceClass("com.alipay.mobile.framework.service.LBSLocationManagerService");
			description.setLazy(false);
			description.setSurviveRegionChange(false);
			description.setDestroyWeight(0);
			insertDescription("android-phone-mobilecommon-lbs", description);
		}
		{
			// Leave-hint receiver appended last in the location group.
			BroadcastReceiverDescription description = new BroadcastReceiverDescription();
			description.setClassName("com.alipay.mobilelbs.biz.core.LBSLocalReceiver");
			description.setRunInSubThread(false);
			description.setMsgCode(new String[] {"com.alipay.mobile.framework.USERLEAVEHINT"});
			insertDescription("android-phone-mobilecommon-lbs", description);
		}
		{
			// Lazy service, alone under its key.
			ServiceDescription description = new ServiceDescription();
			description.setClassName("com.alipay.mobile.scansdk.service.ScanServiceImpl");
			description.setInterfaceClass("com.alipay.android.phone.scancode.export.ScanService");
			description.setLazy(true);
			description.setSurviveRegionChange(false);
			description.setDestroyWeight(0);
			insertDescription("android-phone-wallet-scanexport", description);
		}
		{
			// Three lazy services under one adapter key. The third one's class lives in a launcher
			// package, which again shows that the key is independent of package.
			ServiceDescription description = new ServiceDescription();
			description.setClassName("com.alipay.mobile.mpaasadapter.MPaaSAuthAdapter");
			description.setInterfaceClass("com.alipay.mobile.framework.service.common.IAuthService");
			description.setLazy(true);
			description.setSurviveRegionChange(false);
			description.setDestroyWeight(0);
			insertDescription("com-mpaas-mpaasadapter-commonbiz", description);
		}
		{
			ServiceDescription description = new ServiceDescription();
			description.setClassName("com.alipay.mobile.mpaasadapter.SchemeServiceImpl");
			description.setInterfaceClass("com.alipay.mobile.framework.service.common.SchemeService");
			description.setLazy(true);
			description.setSurviveRegionChange(false);
			description.setDestroyWeight(0);
			insertDescription("com-mpaas-mpaasadapter-commonbiz", description);
		}
		{
			ServiceDescription description = new ServiceDescription();
			description.setClassName("com.alipay.android.launcher.TaskDispatchServiceImpl");
			description.setInterfaceClass("com.alipay.android.launcher.TaskDispatchService");
			description.setLazy(true);
			description.setSurviveRegionChange(false);
			description.setDestroyWeight(0);
			insertDescription("com-mpaas-mpaasadapter-commonbiz", description);
		}
		{
			// These three Bluetooth services set only lazy, like the five earlier ones, so the
			// other fields stay at their defaults.
			ServiceDescription description = new ServiceDescription();
			description.setClassName("com.alipay.android.phone.bluetoothsdk.BleServiceImpl");
			description.setInterfaceClass("com.alipay.android.phone.bluetoothsdk.BleService");
			description.setLazy(true);
			insertDescription("android-phone-wallet-apble", description);
		}
		{
			ServiceDescription description = new ServiceDescription();
			description.setClassName("com.alipay.android.phone.bluetoothsdk.better.ble.BetterBleServiceImpl");
			description.setInterfaceClass("com.alipay.android.phone.bluetoothsdk.better.ble.BetterBleService");
			description.setLazy(true);
			insertDescription("android-phone-wallet-apble", description);
		}
		{
			ServiceDescription description = new ServiceDescription();
			description.setClassName("com.alipay.android.phone.bluetoothsdk.beacon.MyBeaconServiceImpl");
			description.setInterfaceClass("com.alipay.android.phone.bluetoothsdk.beacon.MyBeaconService");
			description.setLazy(true);
			insertDescription("android-phone-wallet-apble", description);
		}
		{
			// Two valves in one group, one on INITED and one on STARTED, with distinct thread
			// names.
			ValveDescription description = new ValveDescription();
			description.setClassName("com.alipay.mobile.liteprocess.LiteProcessPipeline");
			description.setPipelineName("com.alipay.mobile.framework.INITED");
			description.setThreadName("LiteProcessStarter");
			description.setWeight(0);
			insertDescription("android-phone-mobilesdk-liteprocess", description);
		}
		{
			ValveDescription description = new ValveDescription();
			description.setClassName("com.alipay.mobile.liteprocess.LiteProcessPipeline2");
			description.setPipelineName("com.alipay.mobile.client.STARTED");
			description.setThreadName("LiteProcessStarter2");
			description.setWeight(0);
			insertDescription("android-phone-mobilesdk-liteprocess", description);
		}
		{
			// The only receiver here that does not call setRunInSubThread, so it keeps the
			// BroadcastReceiverDescription default instead of the explicit false that every other
			// receiver sets. It listens for seven actions, the most of any entry.
			BroadcastReceiverDescription description = new BroadcastReceiverDescription();
			description.setClassName("com.alipay.mobile.liteprocess.HostInfoReceiver");
			description.setMsgCode(new String[] {
					"com.alipay.mobile.framework.BROUGHT_TO_FOREGROUND",
					"com.alipay.mobile.framework.USERLEAVEHINT",
					"com.alipay.mobile.framework.ACTIVITY_ALL_STOPPED",
					"com.alipay.mobile.framework.ACTIVITY_RESUME",
					"com.alipay.security.logout",
					"com.alipay.security.login",
					"com.alipay.android.broadcast.FORCE_LOGOUT_ACTION"
			});
			insertDescription("android-phone-mobilesdk-liteprocess", description);
		}
		{
			// Package entry using the same fixed key string in the class-name field, with its
			// package name in info.
			PackageDescription description = new PackageDescription();
			description.setClassName("package_name");
			description.setInfo(new String[] {"com.alipay.android.phone.mobilesdk.tianyanadapter"});
			insertDescription("android-phone-mobilesdk-tianyanadapter", description);
		}
		{
			// Receiver bound to four lifecycle actions.
			BroadcastReceiverDescription description = new BroadcastReceiverDescription();
			description.setClassName("com.alipay.mobile.tianyanadapter.monitor.MonitorLocalReceiver");
			description.setRunInSubThread(false);
			description.setMsgCode(new String[] {
					"com.alipay.mobile.framework.BROUGHT_TO_FOREGROUND",
					"com.alipay.mobile.framework.USERLEAVEHINT",
					"com.alipay.mobile.framework.ACTIVITY_RESUME",
					"com.alipay.mobile.framework.ACTIVITY_ALL_STOPPED"
			});
			insertDescription("android-phone-mobilesdk-tianyanadapter", description);
		}
		{
			// Receiver bound to three actions: foreground, leave-hint and a feedback broadcast.
			BroadcastReceiverDescription description = new BroadcastReceiverDescription();
			description.setClassName("com.alipay.mobile.tianyanadapter.logging.LoggingLocalReceiver");
			description.setRunInSubThread(false);
			description.setMsgCode(new String[] {
					"com.alipay.mobile.framework.BROUGHT_TO_FOREGROUND",
					"com.alipay.mobile.framework.USERLEAVEHINT",
					"com.alipay.android.broadcast.SEND_FEEDBACK"
			});
			insertDescription("android-phone-mobilesdk-tianyanadapter", description);
		}
		{
			// Integer.MAX_VALUE on STARTED, the same weight as the launch-report valve registered
			// earlier.
			ValveDescription description = new ValveDescription();
			description.setClassName("com.alipay.mobile.tianyanadapter.monitor.MonitorPipelineValve");
			description.setPipelineName("com.alipay.mobile.client.STARTED");
			description.setThreadName("MonitorPipelineValve");
			description.setWeight(Integer.MAX_VALUE);
			insertDescription("android-phone-mobilesdk-tianyanadapter", description);
		}
		{
			// 2147483646 is Integer.MAX_VALUE minus one, one step below the monitor valve just
			// above on the same pipeline.
			ValveDescription description = new ValveDescription();
			description.setClassName("com.alipay.mobile.tianyanadapter.logging.LoggingPipelineValve");
			description.setPipelineName("com.alipay.mobile.client.STARTED");
			description.setThreadName("LoggingPipelineValve");
			description.setWeight(2147483646);
			insertDescription("android-phone-mobilesdk-tianyanadapter", description);
		}
		{
			// 2147483645 is Integer.MAX_VALUE minus two. On INITED it sits below only the
			// MAX_VALUE weight of the exception-filter valve.
			ValveDescription description = new ValveDescription();
			description.setClassName("com.alipay.mobile.tianyanadapter.logging.SpmTrackerPipelineValve");
			description.setPipelineName("com.alipay.mobile.framework.INITED");
			description.setThreadName("SpmTrackerPipelineValve");
			description.setWeight(2147483645);
			insertDescription("android-phone-mobilesdk-tianyanadapter", description);
		}
		{
			// Zero-weight INITED valve in the same group.
			ValveDescription description = new ValveDescription();
			description.setClassName("com.alipay.mobile.tianyanadapter.logging.MainProcessStartValve");
			description.setPipelineName("com.alipay.mobile.framework.INITED");
			description.setThreadName("MainProcessStartValve");
			description.setWeight(0);
			insertDescription("android-phone-mobilesdk-tianyanadapter", description);
		}
		{
			// The only valve on the PORTAL_TABLAUNCHER_ACTIVATED pipeline.
			ValveDescription description = new ValveDescription();
			description.setClassName("com.alipay.mobile.tianyanadapter.logging.LoggingBootUploadValve");
			description.setPipelineName("com.alipay.mobile.PORTAL_TABLAUNCHER_ACTIVATED");
			description.setThreadName("LoggingBootUploadValve");
			description.setWeight(0);
			insertDescription("android-phone-mobilesdk-tianyanadapter", description);
		}
		{
			// Zero-weight INITED valve and the last entry appended anywhere. After this,
			// initDescriptions returns and the table is never rebuilt for this instance.
			ValveDescription description = new ValveDescription();
			description.setClassName("com.alipay.mobile.tianyanadapter.logging.LoggingProcessStartUpValve");
			description.setPipelineName("com.alipay.mobile.framework.INITED");
			description.setThreadName("LoggingProcessStartUpValve");
			description.setWeight(0);
			insertDescription("android-phone-mobilesdk-tianyanadapter", description);
		}
	}
}
