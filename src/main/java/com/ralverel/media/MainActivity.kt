/*
 * Runs the app's main screen: four fragments in a ViewPager2 that only the bottom navigation can
 * switch, a runtime-permission dialog, and up to two bottom sheets whose text, links and
 * visibility come from FirstActivity.config keyed by strings from stringDecrypt. initActivity sets
 * up the status bar, the navigation background and the pager, then either appends log lines
 * (permissions already held) or opens getPermission. getPermission's confirm button builds a
 * deduplicated permission list, checks the hosting activity and, only in debuggable builds, the
 * manifest, adds companion permissions, and hands the list to the shared
 * PermissionConfig.interceptor. The sheets' buttons launch intents through openActionUrl,
 * openActionUrlSecond and openConfigLink. onBackPressed goes back in the third page's WebView when
 * it can, otherwise needs two presses within two seconds to close the task.
 */
package com.ralverel.media

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.BaseBundle
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.gyf.immersionbar.ImmersionBar
import com.ralverel.ayrjk.adapter.ViewPager2Adapter
import com.ralverel.ayrjk.base.BaseActivity
import com.ralverel.ayrjk.databinding.ActivityMainBinding
import com.ralverel.ayrjk.databinding.DialogInformBinding
import com.ralverel.ayrjk.databinding.DialogPermissionBinding
import com.ralverel.ayrjk.fragment.FourFragment
import com.ralverel.ayrjk.fragment.OneFragment
import com.ralverel.ayrjk.fragment.ThreeFragment
import com.ralverel.ayrjk.fragment.TwoFragment

import factory.TransitionFactory
import interceptor.PermissionInterceptor
import option.ImageOptionValue
import option.ImageOptions
import permission.ManifestPermissions
import permission.PermissionCallback
import permission.PermissionChecker
import permission.PermissionConfig
import permission.PermissionConstants
import permission.PermissionFlags
import permission.PermissionRewriter
import permission.PermissionUtils
import transition.TransitionOptionsHelper
import util.LogUtils
import util.Utils
import util.Utils.dp
import util.Utils.setPadding

import java.util.ArrayList
import java.util.Objects

class MainActivity : BaseActivity<ActivityMainBinding?>() {

    /**
     * Order matters: navigateTo selects pages by index 0 to 3, and onBackPressed casts index 2 to
     * ThreeFragment, so inserting or reordering fragments shifts both.
     */
    private var fragments: MutableList<Fragment?> = ArrayList<Fragment?>()
    private val titles: MutableList<String?> = ArrayList<String?>()


    /**
     * Builds and shows the permission dialog; the first button only dismisses it, and the second
     * runs the whole request pipeline, so nothing is requested until the user taps it.
     */
    private fun getPermission() {
        val permissionBinding = DialogPermissionBinding.inflate(LayoutInflater.from(context))
        val permissionDialog = MaterialAlertDialogBuilder(
            context
        ).setView(permissionBinding.root).create()
        permissionDialog.show()
        // The dialog is shown before its window attributes are read and rewritten, so the width
        // change applies to the live window.
        val layoutParams = permissionDialog.window!!.attributes as WindowManager.LayoutParams
        // Integer division runs first, so the width is truncated to a multiple of 8: 1080 px gives
        // 1080 / 10 = 108, then 108 * 8 = 864; 1085 px also gives 864.
        layoutParams.width = context.resources.displayMetrics.widthPixels / 10 * 8
        permissionDialog.window!!.attributes = layoutParams
        permissionDialog.window!!.setWindowAnimations(2131820839)
        permissionBinding.lottie.setAnimation(stringDecrypt("", 116))
        permissionBinding.title.text = stringDecrypt("", 116)
        permissionBinding.subTitle.text = stringDecrypt("", 116)
        permissionBinding.button1.text = stringDecrypt("", 116)
        permissionBinding.button2.text = stringDecrypt("", 116)
        permissionBinding.button1.setOnClickListener { v: View? -> permissionDialog.dismiss() }
        permissionBinding.button2.setOnClickListener { v: View? ->
            val allDangerousList = ArrayList<String>()
            val permissions =
                PermissionUtils.toArrayList(stringDecrypt("", 116))
            if (!permissions.isEmpty()) {
                for (item in permissions) {
                    if (PermissionUtils.containsItem(allDangerousList, item as String)) {
                        continue
                    }
                    allDangerousList.add(item)
                }
            }
            // onResult starts the intent from PermissionUtils.createRequestIntent with request
            // code 1025 when every permission is granted, and otherwise shows a short toast;
            // onSettingsResult reacts only when the user came back to the app.
            val callback: PermissionCallback =
                object : PermissionCallback {
                    override fun onResult(
                        allDangerousList: ArrayList<*>,
                        isAllGranted: Boolean
                    ) {
                        // The callback's allDangerousList parameter shadows the outer list of the
                        // same name, so the intent is built from whatever list the interceptor
                        // reports, not from the list built above.
                        if (isAllGranted) {
                            startActivityForResult(
                                PermissionUtils.createRequestIntent(
                                    this@MainActivity,
                                    allDangerousList
                                ), 1025
                            )
                            return
                        }
                        Toast.makeText(this@MainActivity.context, decrypt(""), Toast.LENGTH_SHORT)
                            .show()
                    }

                    // Decodes a hex-encoded string that was chained with XOR
                    fun decrypt(s: String): String {
                        try {
                            // Two input characters make one byte, so an odd trailing character is
                            // ignored: 7 characters give 3 bytes.
                            val length = s.length / 2
                            val chars = s.toCharArray()
                            val bytes = ByteArray(length)
                            for (index in 0 until length) {
                                val pos = index * 2
                                // Each character's position in the lookup string is a nibble: the
                                // first is shifted into the high four bits and OR'ed with the
                                // second as the low four.
                                val high = "".indexOf(chars[pos]) shl 4
                                bytes[index] = ("".indexOf(chars[pos + 1]) or high).toByte()
                            }
                            val key = 102.toByte()
                            // The first byte is unchained and only XOR'ed with 0x23; every later
                            // byte depends on the already decoded previous byte, so bytes must be
                            // decoded in order from the start.
                            var last = (bytes[0].toInt() xor 0x23).toByte()
                            bytes[0] = last
                            for (index in 1 until length) {
                                // Worked step: encoded bytes 0x25, 0x70 give 0x25 xor 0x23 = 0x06
                                // first, then 0x06 xor 0x70 xor 0x66 = 0x10.
                                last = (last.toInt() xor bytes[index].toInt() xor key.toInt()).toByte()
                                bytes[index] = last
                            }
                            return String(bytes, Charsets.UTF_8)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            return ""
                        }
                    }

                    // Only when the user returned to the app from the settings screen: the dialog
                    // is dismissed and two lines are appended, each made of the current log,
                    // decoded separators and string resource 2131755063.
                    override fun onSettingsResult(isBackToApp: Boolean) {
                        if (isBackToApp) {
                            permissionDialog.dismiss()
                            val log = LogUtils.getLog()
                            val separator = decrypt("")
                            LogUtils.appendLog(log + separator + (this@MainActivity.getString(2131755063)) + decrypt(""))
                            // This line calls LogUtils.getLog() again instead of reusing the log
                            // value read above.
                            LogUtils.appendLog(LogUtils.getLog() + decrypt("") + (this@MainActivity.getString(2131755063)) + decrypt(""))
                        }
                    }
                }
            // The interceptor lives in shared PermissionConfig state, so it is created once and
            // reused by later taps and by any other caller of that config.
            if (PermissionConfig.interceptor == null) {
                PermissionConfig.interceptor = PermissionInterceptor()
            }
            val mResultCallback = PermissionConfig.interceptor
            // A copy, so the companion permissions added further down change only this request
            // list and never allDangerousList.
            val mRequestPermissions = ArrayList<String>(allDangerousList)
            // checkMode is computed once from FLAG_DEBUGGABLE and cached in PermissionConfig; when
            // it is true, every misuse check below throws, and when false most of them return
            // quietly or are skipped.
            if (PermissionConfig.checkMode == null) {
                val mainHandler = PermissionUtils.mainHandler
                PermissionConfig.checkMode =
                    (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
            }
            val mDebug: Boolean = PermissionConfig.checkMode
            val mainHandler = PermissionUtils.mainHandler

            // 传入的 Context 不是 Activity 对象没有动态权限申请的能力
            var mActivity: Activity? = null
            var mContext: Context? = this@MainActivity
            // Walks the ContextWrapper chain through baseContext until an Activity appears; a
            // wrapper whose baseContext is null, or a context that is neither, ends with mActivity
            // null. Starting from this activity, the first pass already matches.
            while (true) {
                if (mContext is Activity) {
                    mActivity = mContext
                    break
                }
                if (mContext is ContextWrapper) {
                    mContext = mContext.baseContext
                    if (mContext != null) {
                        continue
                    }
                }
                mActivity = null
                break
            }
            val mActivityIsLegal: Boolean

            // Null, finishing and destroyed activities are rejected in that order; in debuggable
            // builds each case throws with its own message, otherwise the click just returns
            // without requesting anything.
            if (null == mActivity) {
                mActivityIsLegal = false
                if (mDebug) {
                    throw IllegalArgumentException("The instance of the context must be an activity object")
                }
            } else if (mActivity.isFinishing) {
                mActivityIsLegal = false
                if (mDebug) {
                    throw IllegalStateException("The activity has been " +
                            "finishing, please manually determine the status of the activity")
                }
            } else if (mActivity.isDestroyed) {
                mActivityIsLegal = false
                if (mDebug) {
                    throw  IllegalStateException("The activity has been " +
                            "destroyed, please manually determine the status of the activity")
                }
            } else {
                mActivityIsLegal = true
            }
            if (!mActivityIsLegal) {
                return@setOnClickListener
            }
            val mPermissionIsLegal: Boolean
            // An empty list throws in debuggable builds and otherwise ends the click silently.
            if (mRequestPermissions.isEmpty()) {
                mPermissionIsLegal = false
                if (mDebug) {
                    throw IllegalArgumentException("The requested permission cannot be empty")
                }
            } else {
                // Debug-only on SDK 33 and below: every String field of PermissionConstants is
                // read by reflection, and each requested permission must match one of those values
                // or an exception names the offender. With no declared fields the check is
                // skipped.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU && mDebug) {
                    val mDeclaredPermissions: MutableList<String?> = ArrayList()
                    val fields =
                        PermissionConstants::class.java.declaredFields
                    if (0 != fields.size) {
                        var i = 0
                        val length = fields.size
                        while (i < length) {
                            val field = fields[i]
                            if (String::class.java == field.type) {
                                try {
                                    // Passing null as the receiver reads the field as a static
                                    // value; an IllegalAccessException is printed and that field
                                    // is left out of the allowed set.
                                    mDeclaredPermissions.add(field[null]
                                            as String?)
                                } catch (e: IllegalAccessException) {
                                    e.printStackTrace()
                                }
                            }
                            i++
                        }
                        for (permission in mRequestPermissions) {
                            if (!PermissionUtils.containsItem(
                                    mDeclaredPermissions,
                                    permission
                                )
                            ) {
                                throw IllegalArgumentException("The " + permission + " is" +
                                        " not a dangerous permission or special permission, please do not" +
                                        " request dynamically")
                            }
                        }
                    }
                }
                mPermissionIsLegal = true
            }
            if (!mPermissionIsLegal) {
                return@setOnClickListener
            }
            // Everything inside this block runs only in debuggable builds; it throws on invalid
            // combinations and passes manifest entries to PermissionRewriter.
            if (mDebug) {

                // 清单文件对象
                val mManifestPermissions = PermissionUtils.getManifestPermissions(
                    (this@MainActivity)
                )

                // 声明 ACCESS_MEDIA_LOCATION 权限的检测
                if (PermissionUtils.containsItem(
                        mRequestPermissions,
                        "android.permission.ACCESS_MEDIA_LOCATION"
                    )
                ) {
                    // With ACCESS_MEDIA_LOCATION in the request, every other entry must be one of
                    // the four storage permissions listed here; for example adding CAMERA throws.
                    for (permission in mRequestPermissions) {
                        if (!PermissionUtils.isSamePermission(
                                permission,
                                "android.permission.ACCESS_MEDIA_LOCATION"
                            )
                            && !PermissionUtils.isSamePermission(
                                permission,
                                "android.permission.READ_MEDIA_IMAGES"
                            )
                            && !PermissionUtils.isSamePermission(
                                permission,
                                "android.permission.READ_EXTERNAL_STORAGE"
                            )
                            && !PermissionUtils.isSamePermission(
                                permission,
                                "android.permission.WRITE_EXTERNAL_STORAGE"
                            )
                            && !PermissionUtils.isSamePermission(
                                permission,
                                "android.permission.MANAGE_EXTERNAL_STORAGE"
                            )
                        ) {
                            throw IllegalArgumentException("Because it includes access media location" +
                                    " permissions, do not apply for permissions unrelated to access media location")
                        }
                    }
                    // The partner permission depends on the app's target SDK: 33 or higher needs
                    // READ_MEDIA_IMAGES or MANAGE_EXTERNAL_STORAGE, lower targets need
                    // READ_EXTERNAL_STORAGE or MANAGE_EXTERNAL_STORAGE.
                    if (applicationInfo.targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
                        if (!PermissionUtils.containsItem(
                                mRequestPermissions,
                                "android.permission.READ_MEDIA_IMAGES"
                            ) &&
                            !PermissionUtils.containsItem(
                                mRequestPermissions,
                                "android.permission.MANAGE_EXTERNAL_STORAGE"
                            )
                        ) {
                            throw IllegalArgumentException("You must add " +
                                    "android.permission.READ_MEDIA_IMAGES or " +
                                    "android.permission.MANAGE_EXTERNAL_STORAGE rights to apply for " +
                                    "android.permission.ACCESS_MEDIA_LOCATION rights")
                        }
                    } else {
                        if (!PermissionUtils.containsItem(
                                mRequestPermissions,
                                "android.permission.READ_EXTERNAL_STORAGE"
                            ) &&
                            !PermissionUtils.containsItem(
                                mRequestPermissions,
                                "android.permission.MANAGE_EXTERNAL_STORAGE"
                            )
                        ) {
                            throw IllegalArgumentException("You must add " +
                                    "android.permission.READ_EXTERNAL_STORAGE or " +
                                    "android.permission.MANAGE_EXTERNAL_STORAGE rights to apply for " +
                                    "android.permission.ACCESS_MEDIA_LOCATION rights")
                        }
                    }
                }

                // 运行时申请存储权限的检测
                if (PermissionUtils.containsItem(
                        mRequestPermissions,
                        "android.permission.READ_MEDIA_IMAGES"
                    )
                    || PermissionUtils.containsItem(
                        mRequestPermissions,
                        "android.permission.READ_MEDIA_VIDEO"
                    )
                    || PermissionUtils.containsItem(
                        mRequestPermissions,
                        "android.permission.READ_MEDIA_AUDIO"
                    )
                    || PermissionUtils.containsItem(
                        mRequestPermissions,
                        "android.permission.MANAGE_EXTERNAL_STORAGE"
                    )
                    || PermissionUtils.containsItem(
                        mRequestPermissions,
                        "android.permission.READ_EXTERNAL_STORAGE"
                    )
                    || PermissionUtils.containsItem(
                        mRequestPermissions,
                        "android.permission.WRITE_EXTERNAL_STORAGE"
                    )
                ) {
                    // Targets of 33 or higher may not request READ_EXTERNAL_STORAGE at all in this
                    // branch; the message points to the READ_MEDIA_* permissions.
                    if (applicationInfo.targetSdkVersion >= Build.VERSION_CODES.TIRAMISU
                        && PermissionUtils.containsItem(
                            mRequestPermissions,
                            "android.permission.READ_EXTERNAL_STORAGE"
                        )
                    ) {
                        throw IllegalArgumentException("When targetSdkVersion >= 33 " +
                                "should use android.permission.READ_MEDIA_IMAGES, android.permission.READ_MEDIA_VIDEO, " +
                                "android.permission.READ_MEDIA_AUDIO instead of android.permission.READ_EXTERNAL_STORAGE")
                    }
                    // The storage-mode checks run only when neither READ_MEDIA_IMAGES nor
                    // ACCESS_MEDIA_LOCATION is requested and the manifest was parsed, and then
                    // only if it has a storage entry.
                    if (!PermissionUtils.containsItem(
                            mRequestPermissions,
                            "android.permission.READ_MEDIA_IMAGES"
                        )
                        && !PermissionUtils.containsItem(
                            mRequestPermissions,
                            "android.permission.ACCESS_MEDIA_LOCATION"
                        )
                        && null != mManifestPermissions
                    ) {
                        val storage = mManifestPermissions.storage
                        if (null != storage) {
                            // 是否以运行分区存储的方式运行
                            var scopedStorage = false
                            try {
                                // The meta-data value goes through String.valueOf and then
                                // parseBoolean, so only a value printing as "true" in any case
                                // enables it; a missing key or failed lookup leaves scopedStorage
                                // false.
                                val metaData: BaseBundle? = packageManager.getApplicationInfo(
                                        packageName, PackageManager.GET_META_DATA
                                ).metaData
                                if (null != metaData && metaData.containsKey("ScopedStorage")) {
                                    scopedStorage = java.lang.Boolean.parseBoolean(
                                            java.lang.String.valueOf(metaData["ScopedStorage"])
                                    )
                                }
                            } catch (e: PackageManager.NameNotFoundException) {
                                e.printStackTrace()
                            }

                            // 目标 SDK 版本号
                            val targetSdkVersion = applicationInfo.targetSdkVersion

                            // 当前应用是否使用了旧版存储模式
                            val legacyExternalStorage = storage.requestLegacy
                            // Example: target 30, requestLegacy false, no ScopedStorage meta-data,
                            // so the third condition holds through !scopedStorage and this throws.
                            // With requestLegacy true the check passes whatever else is requested.
                            if (targetSdkVersion >= Build.VERSION_CODES.Q && !legacyExternalStorage &&
                                (PermissionUtils.containsItem(
                                    mRequestPermissions,
                                    "android.permission.MANAGE_EXTERNAL_STORAGE"
                                )
                                        || !scopedStorage)
                            ) {
                                throw IllegalStateException("Please register the " +
                                        "android:requestLegacyExternalStorage=\"true\" attribute in the " +
                                        "AndroidManifest.xml file, otherwise it will cause incompatibility with the old version")
                            }
                            // Reaching this with scopedStorage false means requestLegacy was true,
                            // since the check above would otherwise have thrown; on target 30 or
                            // higher that still fails unless MANAGE_EXTERNAL_STORAGE is requested.
                            if (targetSdkVersion >= Build.VERSION_CODES.R &&
                                !PermissionUtils.containsItem(
                                    mRequestPermissions,
                                    "android.permission.MANAGE_EXTERNAL_STORAGE"
                                ) && !scopedStorage
                            ) {
                                throw IllegalArgumentException("The storage permission application is abnormal. If you" +
                                        " have adapted the scope storage, please register the <meta-data" +
                                        " android:name=\"ScopedStorage\" android:value=\"true\" /> attribute in the " +
                                        "AndroidManifest.xml file. If there is no adaptation scope storage, please use " +
                                        "android.permission.MANAGE_EXTERNAL_STORAGE to apply for permission")
                            }
                        }
                    }
                }

                // 声明 BODY_SENSORS_BACKGROUND 权限的检测
                if (PermissionUtils.containsItem(
                        mRequestPermissions,
                        "android.permission.BODY_SENSORS_BACKGROUND"
                    )
                ) {
                    // The first half of this condition always holds inside the enclosing if, so
                    // the effective rule is that BODY_SENSORS must be requested alongside.
                    if (PermissionUtils.containsItem(
                            mRequestPermissions,
                            "android.permission.BODY_SENSORS_BACKGROUND"
                        ) &&
                        !PermissionUtils.containsItem(
                            mRequestPermissions,
                            "android.permission.BODY_SENSORS"
                        )
                    ) {
                        throw IllegalArgumentException("Applying for background " +
                                "sensor permissions must contain android.permission.BODY_SENSORS")
                    }
                    // Background sensors cannot be combined with background location or media
                    // location; the first offending entry in list order decides which message is
                    // thrown.
                    for (permission in mRequestPermissions) {
                        if (PermissionUtils.isSamePermission(
                                permission,
                                "android.permission.ACCESS_BACKGROUND_LOCATION"
                            )
                        ) {
                            throw IllegalArgumentException("Applying for permissions android." +
                                    "permission.BODY_SENSORS_BACKGROUND and android.permission.ACCESS_BACKGROUND_LOCATION at the same time is not supported")
                        }
                        if (PermissionUtils.isSamePermission(
                                permission,
                                "android.permission.ACCESS_MEDIA_LOCATION"
                            )
                        ) {
                            throw IllegalArgumentException("Applying for permissions android." +
                                    "permission.BODY_SENSORS_BACKGROUND and android.permission.ACCESS_MEDIA_LOCATION at the same time is not supported")
                        }
                    }
                }

                // 声明后台定位权限的检测
                if (PermissionUtils.containsItem(
                        mRequestPermissions,
                        "android.permission.ACCESS_BACKGROUND_LOCATION"
                    )
                ) {
                    // Only coarse without fine throws here; a background request with neither
                    // coarse nor fine passes this test and is then checked only for non-location
                    // entries.
                    if (PermissionUtils.containsItem(
                            mRequestPermissions,
                            "android.permission.ACCESS_COARSE_LOCATION"
                        )
                        && !PermissionUtils.containsItem(
                            mRequestPermissions,
                            "android.permission.ACCESS_FINE_LOCATION"
                        )
                    ) {
                        throw IllegalArgumentException("Applying for background positioning permissions" +
                                " must include android.permission.ACCESS_FINE_LOCATION")
                    }
                    for (permission in mRequestPermissions) {
                        if (!PermissionUtils.isSamePermission(
                                permission,
                                "android.permission.ACCESS_FINE_LOCATION"
                            )
                            && !PermissionUtils.isSamePermission(
                                permission,
                                "android.permission.ACCESS_COARSE_LOCATION"
                            )
                            && !PermissionUtils.isSamePermission(
                                permission,
                                "android.permission.ACCESS_BACKGROUND_LOCATION"
                            )
                        ) {
                            throw IllegalArgumentException("Because it includes background location permissions, do not apply for permissions unrelated to location")
                        }
                    }
                }

                // 声明画中画权限的检测
                if (PermissionUtils.containsItem(
                        mRequestPermissions,
                        "android.permission.PICTURE_IN_PICTURE"
                    ) && null != mManifestPermissions
                ) {
                    // Scans manifest activities for any with supportsPictureInPicture; an empty
                    // list throws at once. The class name in the message has the package removed,
                    // so com.example.MainActivity in package com.example becomes .MainActivity.
                    val activities =
                        mManifestPermissions.activities
                    var i = 0
                    while (true) {
                        if (i >= activities.size) {
                            val name = mActivity!!.javaClass.name.replace(mActivity!!.packageName, "")
                            throw IllegalArgumentException("No activity registered supportsPictureInPicture " +
                                    "attribute, please register \n<activity android:name=\"" +
                                    name + "\" android:supportsPictureInPicture=\"true\" > in AndroidManifest.xml")
                        }
                        if ((activities[i] as ManifestPermissions.ActivityEntry).supportsPictureInPicture) {
                            break
                        }
                        i++
                    }
                }

                // 声明通知栏监听服务权限的检测
                if (PermissionUtils.containsItem(
                        mRequestPermissions,
                        "android.permission.BIND_NOTIFICATION_LISTENER_SERVICE"
                    ) && null != mManifestPermissions
                ) {
                    // Same scan over manifest services: the first one whose permission equals
                    // BIND_NOTIFICATION_LISTENER_SERVICE ends it, and no match throws.
                    val services =
                        mManifestPermissions.services
                    var i = 0
                    while (true) {
                        if (i >= services.size) {
                            throw IllegalArgumentException("No service registered permission attribute, please " +
                                    "register <service android:permission=\"" +
                                    "android.permission.BIND_NOTIFICATION_LISTENER_SERVICE" + "\" > in AndroidManifest.xml")
                        }
                        if (TextUtils.equals(
                                (services[i] as ManifestPermissions.ServiceEntry).permission,
                                "android.permission.BIND_NOTIFICATION_LISTENER_SERVICE"
                            )
                        ) {
                            break
                        }
                        i++
                    }
                }

                // 蓝牙扫描权限和 WIFI 扫描权限的检测
                if ((PermissionUtils.containsItem(
                        mRequestPermissions,
                        "android.permission.BLUETOOTH_SCAN"
                    )
                            || PermissionUtils.containsItem(
                        mRequestPermissions,
                        "android.permission.NEARBY_WIFI_DEVICES"
                    ))
                    && !PermissionUtils.containsItem(
                        mRequestPermissions,
                        "android.permission.ACCESS_FINE_LOCATION"
                    ) && null != mManifestPermissions
                ) {
                    // Only runs when BLUETOOTH_SCAN or NEARBY_WIFI_DEVICES is requested without
                    // ACCESS_FINE_LOCATION; the first matching manifest entry lacking that flag
                    // throws.
                    val permissions =
                        mManifestPermissions.permissions
                    var m: ManifestPermissions.Entry
                    var i = 0
                    while (i < permissions.size) {
                        m = permissions[i] as ManifestPermissions.Entry
                        // The index advances before the checks so that continue moves on to the
                        // next entry instead of looping on the same one.
                        i++
                        // 0x10000 marks a permission declared with neverForLocation
                        if ((!PermissionUtils.isSamePermission(
                                m.name,
                                "android.permission.BLUETOOTH_SCAN"
                            ) && !PermissionUtils.isSamePermission(
                                m.name,
                                "android.permission.NEARBY_WIFI_DEVICES"
                            ))
                            || ((m.flags and 0x10000) != 0)
                        ) {
                            continue
                        }
                        // The maxSdkVersion fragment appears in the message only when the entry
                        // sets one; Int.MAX_VALUE is treated as no limit and yields an empty
                        // fragment.
                        val maxSdkVersion =
                            if ((m.maxSdk != Int.MAX_VALUE)) (("android:maxSdkVersion=\"" + m.maxSdk) + "") else ""
                        throw IllegalArgumentException("If your app doesn't use " +
                                m.name + " to get physical location, please change the <uses-permission android:name=\"" +
                                m.name + "" + maxSdkVersion + "/> node in the manifest file to" +
                                " <uses-permission android:name=\"" + m.name + "\" android:usesPermissionFlags" +
                                "=\"neverForLocation\" " + maxSdkVersion + "/> node, if your app need use " +
                                m.name + " to get physical location, also need to add" +
                                " android.permission.ACCESS_FINE_LOCATION permissions")
                    }
                }

                // 适配不同的 targetSdk 版本
                var targetSdkVersion = Build.VERSION_CODES.M
                if (PermissionUtils.containsItem(
                        mRequestPermissions,
                        "android.permission.POST_NOTIFICATIONS"
                    ) ||
                    PermissionUtils.containsItem(
                        mRequestPermissions,
                        "android.permission.NEARBY_WIFI_DEVICES"
                    ) ||
                    PermissionUtils.containsItem(
                        mRequestPermissions,
                        "android.permission.BODY_SENSORS_BACKGROUND"
                    ) ||
                    PermissionUtils.containsItem(
                        mRequestPermissions,
                        "android.permission.READ_MEDIA_IMAGES"
                    ) ||
                    PermissionUtils.containsItem(
                        mRequestPermissions,
                        "android.permission.READ_MEDIA_VIDEO"
                    ) ||
                    PermissionUtils.containsItem(
                        mRequestPermissions,
                        "android.permission.READ_MEDIA_AUDIO"
                    )
                ) {
                    targetSdkVersion = Build.VERSION_CODES.TIRAMISU
                } else if (PermissionUtils.containsItem(
                        mRequestPermissions,
                        "android.permission.BLUETOOTH_SCAN"
                    ) ||
                    PermissionUtils.containsItem(
                        mRequestPermissions,
                        "android.permission.BLUETOOTH_CONNECT"
                    ) ||
                    PermissionUtils.containsItem(
                        mRequestPermissions,
                        "android.permission.BLUETOOTH_ADVERTISE"
                    ) ||
                    PermissionUtils.containsItem(
                        mRequestPermissions,
                        "android.permission.SCHEDULE_EXACT_ALARM"
                    )
                ) {
                    targetSdkVersion = Build.VERSION_CODES.S
                } else if (PermissionUtils.containsItem(
                        mRequestPermissions,
                        "android.permission.MANAGE_EXTERNAL_STORAGE"
                    )
                ) {
                    targetSdkVersion = Build.VERSION_CODES.R
                } else if (PermissionUtils.containsItem(
                        mRequestPermissions,
                        "android.permission.ACCESS_BACKGROUND_LOCATION"
                    ) ||
                    PermissionUtils.containsItem(
                        mRequestPermissions,
                        "android.permission.ACTIVITY_RECOGNITION"
                    ) ||
                    PermissionUtils.containsItem(
                        mRequestPermissions,
                        "android.permission.ACCESS_MEDIA_LOCATION"
                    )
                ) {
                    targetSdkVersion = Build.VERSION_CODES.Q
                } else if (PermissionUtils.containsItem(
                        mRequestPermissions,
                        "android.permission.ACCEPT_HANDOVER"
                    )
                ) {
                    targetSdkVersion = Build.VERSION_CODES.P
                } else if (PermissionUtils.containsItem(
                        mRequestPermissions,
                        "android.permission.REQUEST_INSTALL_PACKAGES"
                    ) ||
                    PermissionUtils.containsItem(
                        mRequestPermissions,
                        "android.permission.ANSWER_PHONE_CALLS"
                    ) ||
                    PermissionUtils.containsItem(
                        mRequestPermissions,
                        "android.permission.READ_PHONE_NUMBERS"
                    ) ||
                    PermissionUtils.containsItem(
                        mRequestPermissions,
                        "android.permission.PICTURE_IN_PICTURE"
                    )
                ) {
                    targetSdkVersion = Build.VERSION_CODES.O
                }
                val appTargetSdkVersion = applicationInfo.targetSdkVersion
                // Example: an app targeting 31 that requests READ_MEDIA_IMAGES needs 33, so this
                // throws with 33 in the message.
                if (appTargetSdkVersion < targetSdkVersion) {
                    throw  RuntimeException("The targetSdkVersion SDK must be $targetSdkVersion or more, " +
                            "if you do not want to upgrade targetSdkVersion, please apply with the old permissions")
                }
                if (null != mManifestPermissions) {
                    val permissions =
                        mManifestPermissions.permissions
                    // 未在清单文件中注册权限是不允许的操作
                    if (permissions.isEmpty()) {
                        throw IllegalStateException(
                            "No permissions are registered in the AndroidManifest.xml file")
                    }
                    val minSdkVersion: Int
                    // ApplicationInfo.minSdkVersion exists from API 24; on older devices the
                    // parsed manifest sdk entry is used, falling back to M when it is absent.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        minSdkVersion = applicationInfo.minSdkVersion
                    } else {
                        val sdk = mManifestPermissions.sdk
                        minSdkVersion =  sdk?.minSdk ?: Build.VERSION_CODES.M
                    }
                    // 适配不同的 minSdk 版本
                    for (permission in mRequestPermissions) {
                        // These four are skipped entirely and never passed to PermissionRewriter.
                        if (PermissionUtils.isSamePermission(
                                permission,
                                "android.permission.NOTIFICATION_SERVICE"
                            )
                            || PermissionUtils.isSamePermission(
                                permission,
                                "android.permission.BIND_NOTIFICATION_LISTENER_SERVICE"
                            )
                            || PermissionUtils.isSamePermission(
                                permission,
                                "android.permission.BIND_VPN_SERVICE"
                            )
                            || PermissionUtils.isSamePermission(
                                permission,
                                "android.permission.PICTURE_IN_PICTURE"
                            )
                        ) {
                            continue
                        }
                        var manifestPermission = permission
                        if (PermissionUtils.isSamePermission(
                                permission,
                                "android.permission.BODY_SENSORS_BACKGROUND"
                            )
                        ) {
                            // Background sensors are checked against the BODY_SENSORS manifest
                            // entry instead of their own name.
                            manifestPermission = "android.permission.BODY_SENSORS"
                        } else if (PermissionUtils.isSamePermission(
                                permission,
                                "android.permission.ACCESS_BACKGROUND_LOCATION"
                            )
                        ) {
                            // For target 31 or higher, fine location is passed with a ceiling of R
                            // and coarse location becomes the name passed at the end; lower
                            // targets pass fine location without a ceiling and skip the final
                            // call.
                            if (applicationInfo.targetSdkVersion >= Build.VERSION_CODES.S) {
                                PermissionRewriter.addPermission(
                                    permissions,
                                    "android.permission.ACCESS_FINE_LOCATION",
                                     Build.VERSION_CODES.R
                                )
                                manifestPermission = "android.permission.ACCESS_COARSE_LOCATION"
                            } else {
                                PermissionRewriter.addPermission(
                                    permissions,
                                    "android.permission.ACCESS_FINE_LOCATION",
                                    Int.MAX_VALUE
                                )
                                continue
                            }
                        } else {
                            // Below a minSdk of 33, media permissions are replaced by
                            // READ_EXTERNAL_STORAGE capped at S_V2, and NEARBY_WIFI_DEVICES by
                            // fine location with the same cap.
                            if (minSdkVersion < Build.VERSION_CODES.TIRAMISU) {
                                if (PermissionUtils.isSamePermission(
                                        permission,
                                        "android.permission.READ_MEDIA_IMAGES"
                                    )
                                    || PermissionUtils.isSamePermission(
                                        permission,
                                        ("android.permission.READ_MEDIA_VIDEO")
                                    )
                                    || PermissionUtils.isSamePermission(
                                        permission,
                                        "android.permission.READ_MEDIA_AUDIO"
                                    )
                                ) {
                                    PermissionRewriter.addPermission(
                                        permissions,
                                        "android.permission.READ_EXTERNAL_STORAGE",
                                        Build.VERSION_CODES.S_V2
                                    )
                                    continue
                                } else if (PermissionUtils.isSamePermission(
                                        permission,
                                        "android.permission.NEARBY_WIFI_DEVICES"
                                    )
                                ) {
                                    PermissionRewriter.addPermission(
                                        permissions, ("android.permission.ACCESS_FINE_LOCATION"),
                                        Build.VERSION_CODES.S_V2
                                    )
                                    continue
                                }
                            }
                            // Below a minSdk of 31, the Bluetooth permissions are replaced by the
                            // older BLUETOOTH or BLUETOOTH_ADMIN entries capped at R;
                            // BLUETOOTH_SCAN also brings fine location.
                            if (minSdkVersion < Build.VERSION_CODES.S) {
                                if (PermissionUtils.isSamePermission(
                                        permission,
                                        "android.permission.BLUETOOTH_SCAN"
                                    )
                                ) {
                                    PermissionRewriter.addPermission(
                                        permissions,
                                        "android.permission.BLUETOOTH_ADMIN",
                                        Build.VERSION_CODES.R
                                    )
                                    PermissionRewriter.addPermission(
                                        permissions,
                                        "android.permission.ACCESS_FINE_LOCATION",
                                        Build.VERSION_CODES.R
                                    )
                                    continue
                                } else if (PermissionUtils.isSamePermission(
                                        permission,
                                        "android.permission.BLUETOOTH_CONNECT"
                                    )
                                ) {
                                    PermissionRewriter.addPermission(
                                        permissions,
                                        "android.permission.BLUETOOTH",
                                        Build.VERSION_CODES.R
                                    )
                                    continue
                                } else if (PermissionUtils.isSamePermission(
                                        permission,
                                        "android.permission.BLUETOOTH_ADVERTISE"
                                    )
                                ) {
                                    PermissionRewriter.addPermission(
                                        permissions,
                                        ("android.permission.BLUETOOTH_ADMIN"),
                                        Build.VERSION_CODES.R
                                    )
                                    continue
                                }
                            }
                            // Below a minSdk of 30, MANAGE_EXTERNAL_STORAGE is replaced by read
                            // and write external storage, both capped at Q.
                            if (minSdkVersion < Build.VERSION_CODES.R) {
                                if (PermissionUtils.isSamePermission(
                                        permission,
                                        "android.permission.MANAGE_EXTERNAL_STORAGE"
                                    )
                                ) {
                                    PermissionRewriter.addPermission(
                                        permissions,
                                        "android.permission.READ_EXTERNAL_STORAGE",
                                        Build.VERSION_CODES.Q
                                    )
                                    PermissionRewriter.addPermission(
                                        permissions,
                                        "android.permission.WRITE_EXTERNAL_STORAGE",
                                        Build.VERSION_CODES.Q
                                    )
                                    continue
                                }
                            }
                            // Below a minSdk of 26, READ_PHONE_NUMBERS is replaced by
                            // READ_PHONE_STATE capped at N_MR1.
                            if (minSdkVersion < Build.VERSION_CODES.O) {
                                if (PermissionUtils.isSamePermission(
                                        permission,
                                        "android.permission.READ_PHONE_NUMBERS"
                                    )
                                ) {
                                    PermissionRewriter.addPermission(
                                        permissions,
                                        "android.permission.READ_PHONE_STATE",
                                        Build.VERSION_CODES.N_MR1
                                    )
                                    continue
                                }
                            }
                            // No continue follows, so GET_INSTALLED_APPS passes QUERY_ALL_PACKAGES
                            // and then also itself in the final call.
                            if (PermissionUtils.isSamePermission(
                                    permission,
                                    "com.android.permission.GET_INSTALLED_APPS"
                                )
                            ) {
                                PermissionRewriter.addPermission(
                                    permissions,
                                    "android.permission.QUERY_ALL_PACKAGES",
                                    Int.MAX_VALUE
                                )
                            }
                        }
                        // Every permission that reached this point is passed once, under its
                        // possibly mapped name, with no SDK ceiling.
                        PermissionRewriter.addPermission(
                            permissions,
                            manifestPermission,
                            Int.MAX_VALUE
                        )
                    }
                }
            }

            // From here on the steps run in every build, not only debuggable ones; each group of
            // companion permissions is added only when PermissionFlags reports that group as
            // present, and only if not already requested.
            if (!PermissionFlags.notificationGroupMissing()) {
                if (PermissionUtils.containsItem(
                        mRequestPermissions,
                        "android.permission.POST_NOTIFICATIONS"
                    )
                    && !PermissionUtils.containsItem(
                        mRequestPermissions,
                        "android.permission.NOTIFICATION_SERVICE"
                    )
                ) {
                    mRequestPermissions.add("android.permission.NOTIFICATION_SERVICE")
                }
                if (PermissionUtils.containsItem(
                        mRequestPermissions,
                        "android.permission.NEARBY_WIFI_DEVICES"
                    )
                    && !PermissionUtils.containsItem(
                        mRequestPermissions,
                        "android.permission.ACCESS_FINE_LOCATION"
                    )
                ) {
                    mRequestPermissions.add("android.permission.ACCESS_FINE_LOCATION")
                }
                if ((PermissionUtils.containsItem(
                        mRequestPermissions,
                        "android.permission.READ_MEDIA_IMAGES"
                    ) ||
                    PermissionUtils.containsItem(
                        mRequestPermissions,
                        "android.permission.READ_MEDIA_VIDEO"
                    ) ||
                    PermissionUtils.containsItem(
                        mRequestPermissions,
                        "android.permission.READ_MEDIA_AUDIO"
                    )) &&
                    !PermissionUtils.containsItem(
                        mRequestPermissions,
                        "android.permission.READ_EXTERNAL_STORAGE"
                    )
                ) {
                    mRequestPermissions.add("android.permission.READ_EXTERNAL_STORAGE")
                }
            }
            // Only on devices below API 31 is fine location added for BLUETOOTH_SCAN; newer
            // devices keep the list unchanged.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S &&
                PermissionUtils.containsItem(
                    mRequestPermissions,
                    "android.permission.BLUETOOTH_SCAN"
                )
                && !PermissionUtils.containsItem(
                    mRequestPermissions,
                    "android.permission.ACCESS_FINE_LOCATION"
                )
            ) {
                mRequestPermissions.add("android.permission.ACCESS_FINE_LOCATION")
            }
            // Requesting MANAGE_EXTERNAL_STORAGE together with read or write external storage
            // throws in any build. This test comes before the two additions below, so the
            // permissions this block adds itself never trigger it.
            if (PermissionUtils.containsItem(
                    mRequestPermissions,
                    "android.permission.MANAGE_EXTERNAL_STORAGE"
                )
            ) {
                if (PermissionUtils.containsItem(
                        mRequestPermissions,
                        "android.permission.READ_EXTERNAL_STORAGE"
                    ) ||
                    PermissionUtils.containsItem(
                        mRequestPermissions,
                        "android.permission.WRITE_EXTERNAL_STORAGE"
                    )
                ) {
                    throw IllegalArgumentException("If you have applied for MANAGE_EXTERNAL_STORAGE " +
                            "permissions, do not apply for the READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE permissions")
                }
                if (!PermissionFlags.storageGroupMissing()) {
                    mRequestPermissions.add("android.permission.READ_EXTERNAL_STORAGE")
                    mRequestPermissions.add("android.permission.WRITE_EXTERNAL_STORAGE")
                }
            }
            if (!PermissionFlags.activityGroupMissing() &&
                PermissionUtils.containsItem(
                    mRequestPermissions,
                    "android.permission.ACTIVITY_RECOGNITION"
                ) &&
                !PermissionUtils.containsItem(
                    mRequestPermissions,
                    "android.permission.BODY_SENSORS"
                )
            ) {
                mRequestPermissions.add("android.permission.BODY_SENSORS")
            }
            if (!PermissionFlags.phoneGroupMissing() &&
                PermissionUtils.containsItem(
                    mRequestPermissions,
                    "android.permission.READ_PHONE_NUMBERS"
                ) &&
                !PermissionUtils.containsItem(
                    mRequestPermissions,
                    "android.permission.READ_PHONE_STATE"
                )
            ) {
                mRequestPermissions.add("android.permission.READ_PHONE_STATE")
            }
            // The same list is passed twice; when everything is already granted, request is called
            // with the extra true argument, otherwise requestOnly; both report through the
            // callback above.
            if (PermissionChecker.hasPermissions(
                    this@MainActivity, mRequestPermissions
                )
            ) {
                mResultCallback.request(
                    mActivity, mRequestPermissions, mRequestPermissions,
                    true, callback
                )
            } else {
                mResultCallback.requestOnly(mActivity, mRequestPermissions, callback)
            }
        }
    }

    /**
     * Builds a view intent whose data is a decoded prefix followed by the config value; any launch
     * failure, such as no app handling the URI, is swallowed and nothing is shown.
     */
    private fun openConfigLink(v: View?) {
        val context = this.context
        // String.valueOf on a missing config value yields the text "null", which is then used as
        // part of the URI.
        val link = java.lang.String.valueOf(FirstActivity.config.get(stringDecrypt("", 116)))
        val intent = Intent()
        intent.data = Uri.parse(Utils.decodeString("") + link)
        try {
            context.startActivity(intent)
        } catch (ignored: Exception) {
        }
    }


    /**
     * Order matters: the bars and navigation background are styled first, the pager is filled,
     * then the permission path runs, and finally up to two bottom sheets may be shown on top of
     * each other.
     */
    override fun initActivity(savedInstanceState: Bundle?) {
        // init status bar
        run {
            val bar = ImmersionBar.with(this)
            bar.transparentStatusBar()
            bar.navigationBarColor(2131034148)
            bar.autoDarkModeEnable(true)
            bar.statusBarDarkFont(false)
            // An exact comparison with 33: any other uiMode value, including other bit
            // combinations, selects dark navigation icons.
            bar.navigationBarDarkIcon(resources.configuration.uiMode != 33)
            bar.init()
        }
        // init Bottom navigation style
        run {
            val context= this.context
            // Navigation background: 16 dp elevation, white fill, top corners rounded by 24 dp and
            // square bottom corners, so the bar looks like a sheet rising from the screen edge.
            val sheet: MaterialShapeDrawable = MaterialShapeDrawable()
            sheet.setElevation(dp(context, 16f).toFloat())
            // As an ARGB int, 0xFFFFFF has a zero alpha byte.
            sheet.setShadowColor(0xFFFFFF)
            sheet.setFillColor(ColorStateList.valueOf(Color.WHITE))
            sheet.setShadowCompatRotation(0)
            sheet.setShadowCompatibilityMode(0)
            sheet.initializeElevationOverlay(context)
            sheet.setShapeAppearanceModel( sheet.getShapeAppearanceModel().toBuilder().let {
                it.setTopLeftCorner(CornerFamily.ROUNDED, dp(context, 24f).toFloat())
                it.setTopRightCorner(CornerFamily.ROUNDED, dp(context, 24f).toFloat())
                it.setBottomLeftCorner(CornerFamily.ROUNDED, dp(context, 0f).toFloat())
                it.setBottomRightCorner(CornerFamily.ROUNDED, dp(context, 0f).toFloat())
                it.build()
            })
            ViewCompat.setBackground((binding as ActivityMainBinding).navigation, sheet)
        }
        val one = OneFragment()
        val two = TwoFragment()
        val three = ThreeFragment()
        val four = FourFragment()
        fragments.add(one)
        fragments.add(two)
        fragments.add(three)
        fragments.add(four)
        // The offscreen limit equals the fragment count, four, so every page stays created; with
        // user input disabled, swiping cannot change pages and only navigateTo does.
        val adapter = ViewPager2Adapter(this, fragments)
        (binding as ActivityMainBinding).viewpager.setOffscreenPageLimit(fragments.size)
        (binding as ActivityMainBinding).viewpager.setAdapter(adapter)
        (binding as ActivityMainBinding).viewpager.setUserInputEnabled(false)
        (binding as ActivityMainBinding).navigation.setOnItemSelectedListener { item: MenuItem -> navigateTo(item) }
        // Granted permissions only append two log lines; otherwise the dialog from getPermission
        // is shown. The check and the dialog's request use separately decoded lists.
        if (PermissionChecker.hasPermissions(
                this, PermissionUtils.toArrayList(
                 stringDecrypt("", 116))
            )
        ) {
            LogUtils.appendLog(LogUtils.getLog() + stringDecrypt("", 116) + (this.getString(2131755063)) + stringDecrypt("", 116))
            LogUtils.appendLog(LogUtils.getLog() + stringDecrypt("", 116) + (this.getString(2131755063)) + stringDecrypt("", 116))
        } else {
            getPermission()
        }
        // The informational sheet appears whenever the config value is non-empty; a missing value
        // becomes the text "null" through String.valueOf, which is not empty, so the sheet still
        // shows.
        if (!TextUtils.isEmpty(java.lang.String.valueOf(FirstActivity.config.get(stringDecrypt("", 116))))) {
            val sheetBinding = DialogInformBinding.inflate(LayoutInflater.from(this.context))
            val sheetDialog = BottomSheetDialog(
                this.context, (2131820815)
            )
            sheetDialog.setContentView(sheetBinding.root)
            // On show, the sheet is forced fully expanded and the slide callback sizes the handle
            // line: width is dp((slideOffset + 1) * 40), so offset 0 gives 40 dp, 1 gives 80 dp
            // and -1 gives 0.
            sheetDialog.setOnShowListener { dialogInterface: DialogInterface? ->
                val layout = sheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
                // Throws a NullPointerException if the dialog has no design_bottom_sheet
                // container, before the forced unwrap below.
                Objects.requireNonNull(layout)
                val behavior = BottomSheetBehavior.from(layout!!)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {}
                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                        val layoutParams =
                            sheetBinding.line.getLayoutParams() as ConstraintLayout.LayoutParams
                        layoutParams.width = dp(
                            context, (slideOffset + 1) * 40
                        )
                        sheetBinding.line.setLayoutParams(layoutParams)
                    }
                })
            }
            sheetDialog.show()
            // The window animation is set after show(), once the dialog's window exists.
            sheetDialog.window!!.setWindowAnimations(2131820814)
            setPadding(context, sheetBinding.root, 24, 24, 0, 0)
            sheetBinding.title.text = java.lang.String.valueOf(FirstActivity.config.get(stringDecrypt("", 116)))
            sheetBinding.subTitle.text = java.lang.String.valueOf(FirstActivity.config.get(stringDecrypt("", 116)))
            sheetBinding.button1.text = java.lang.String.valueOf(FirstActivity.config.get(stringDecrypt("", 116)))
            sheetBinding.button1.setOnClickListener { v: View? -> dismissSheet(sheetDialog, v) }
            sheetBinding.button2.text = java.lang.String.valueOf(FirstActivity.config.get(stringDecrypt("", 116)))
            sheetBinding.button2.setOnClickListener { v: View? -> dismissSheet(sheetDialog, v) }
            sheetBinding.button3.text = java.lang.String.valueOf(FirstActivity.config.get(stringDecrypt("", 116)))
            sheetBinding.button3.setOnClickListener { v: View? -> dismissSheet(sheetDialog, v) }
            // Buttons are hidden only for an empty value; a missing value arrives as "null" and
            // leaves the button visible.
            if (TextUtils.isEmpty(java.lang.String.valueOf(FirstActivity.config.get(stringDecrypt("", 116))))) {
                sheetBinding.button1.visibility = android.view.View.GONE
            }
            if (TextUtils.isEmpty(java.lang.String.valueOf(FirstActivity.config.get(stringDecrypt("", 116))))) {
                sheetBinding.button2.visibility = android.view.View.GONE
            }
            if (TextUtils.isEmpty(java.lang.String.valueOf(FirstActivity.config.get(stringDecrypt("", 116))))) {
                sheetBinding.button3.visibility = android.view.View.GONE
            }
            // A View keeps a single click listener, so this handler and the two below are the ones
            // that take effect for the three buttons.
            sheetBinding.button1.setOnClickListener(View.OnClickListener { v: View? ->
                try {
                    val intent = Intent()
                    intent.setAction(stringDecrypt("", 116))
                    intent.data = Uri.parse(java.lang.String.valueOf(FirstActivity.config.get(stringDecrypt("", 116))))
                    // On success the sheet stays open; it is dismissed only when building or
                    // starting the intent throws, for example when no activity handles it.
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                    sheetDialog.dismiss()
                }
            })
            sheetBinding.button2.setOnClickListener { v: View? ->
                try {
                    val intent = Intent()
                    intent.setAction(stringDecrypt("", 116))
                    intent.data = Uri.parse(java.lang.String.valueOf(FirstActivity.config.get(stringDecrypt("", 116))))
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                    sheetDialog.dismiss()
                }
            }
            sheetBinding.button3.setOnClickListener { v: View? -> openConfigLink(v) }
            // Int.MIN_VALUE is Glide's original-size value, so the image is loaded at its own size
            // instead of the view's, with immediate priority and the shared image option.
            Glide.with(
                this.context
            )
                .load(java.lang.String.valueOf(FirstActivity.config.get(stringDecrypt("", 116))))
                .set(ImageOptions.OPTION, ImageOptionValue())
                .override(Int.MIN_VALUE, Int.MIN_VALUE)
                .priority(Priority.IMMEDIATE)
                .transition(TransitionOptionsHelper.with(TransitionFactory(300, true)))
                .into(sheetBinding.image)
        }
        // The second sheet appears whenever the config value differs from the installed version
        // name; when getVersionName returns null, the non-null config text never equals it, so the
        // sheet is shown.
        if (java.lang.String.valueOf(FirstActivity.config.get(stringDecrypt("", 116))) != getVersionName(this.context)) {
            val sheetBinding = DialogInformBinding.inflate(LayoutInflater.from(this.context))
            val sheetDialog = BottomSheetDialog(
                this.context, (2131820815)
            )
            sheetDialog.setContentView(sheetBinding.root)
            // The sheet becomes non-cancelable when the config value equals the compared decoded
            // string, so back presses and outside taps cannot close it then.
            sheetDialog.setCancelable(java.lang.String.valueOf(FirstActivity.config.get(stringDecrypt("", 116)))
                != stringDecrypt("", 116))
            sheetDialog.setOnShowListener { di: DialogInterface? -> setupSheetBehavior(sheetDialog, sheetBinding, di) }
            sheetDialog.show()
            sheetDialog.window!!.setWindowAnimations(2131820814)
            setPadding(context, sheetBinding.root, 24, 24, 0, 0)
            // The image card is hidden, so this sheet shows only text and buttons.
            sheetBinding.imageCard.visibility = android.view.View.GONE
            sheetBinding.title.text = java.lang.String.valueOf(FirstActivity.config.get(stringDecrypt("", 116)))
            sheetBinding.subTitle.text = java.lang.String.valueOf(FirstActivity.config.get(stringDecrypt("", 116)))
            sheetBinding.button1.text = java.lang.String.valueOf(FirstActivity.config.get(stringDecrypt("", 116)))
            sheetBinding.button2.text = java.lang.String.valueOf(FirstActivity.config.get(stringDecrypt("", 116)))
            sheetBinding.button3.text = java.lang.String.valueOf(FirstActivity.config.get(stringDecrypt("", 116)))
            if (TextUtils.isEmpty(java.lang.String.valueOf(FirstActivity.config.get(stringDecrypt("", 116))))) {
                sheetBinding.button1.visibility = android.view.View.GONE
            }
            if (TextUtils.isEmpty(java.lang.String.valueOf(FirstActivity.config.get(stringDecrypt("", 116))))) {
                sheetBinding.button2.visibility = android.view.View.GONE
            }
            if (TextUtils.isEmpty(java.lang.String.valueOf(FirstActivity.config.get(stringDecrypt("", 116))))) {
                sheetBinding.button3.visibility = android.view.View.GONE
            }
            sheetBinding.button1.setOnClickListener(View.OnClickListener { v: View? ->
                try {
                    val intent = Intent()
                    intent.setAction(stringDecrypt("", 116))
                    intent.data = Uri.parse(java.lang.String.valueOf(FirstActivity.config.get(stringDecrypt("", 116))))
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // After a failed launch the sheet is dismissed only when the config value
                    // differs from the compared decoded string, matching the cancelable rule
                    // above, so a non-cancelable sheet stays up.
                    if (java.lang.String.valueOf(FirstActivity.config.get(stringDecrypt("", 116))) != stringDecrypt("", 116)
                    ) sheetDialog.dismiss()
                }
            })
            sheetBinding.button2.setOnClickListener { v: View? -> openActionUrl(sheetDialog, v) }
            sheetBinding.button3.setOnClickListener { v: View? -> openActionUrlSecond(sheetDialog, v) }
        }
    }

    /**
     * Returns the installed version name, or null if the package lookup fails; the caller compares
     * it with a config value.
     */
    private fun getVersionName(context: Context): String? {
        val packageManager = context.packageManager
        var versionName: String?
        try {
            versionName = packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            versionName = null
        }
        return versionName
    }

    /**
     * Each id is checked independently and the first menu item is matched with the appcompat home
     * id; returning true always marks the tapped item as selected, even when no page change
     * happened.
     */
    private fun navigateTo(item: MenuItem): Boolean {
        if (item.itemId == androidx.appcompat.R.id.home) (binding as ActivityMainBinding).viewpager.setCurrentItem(
            0
        )
        if (item.itemId == R.id.community) (binding as ActivityMainBinding).viewpager.setCurrentItem(
            1
        )
        if (item.itemId == R.id.message) (binding as ActivityMainBinding).viewpager.setCurrentItem(
            2
        )
        if (item.itemId == R.id.me) (binding as ActivityMainBinding).viewpager.setCurrentItem(3)
        return true
    }

    /**
     * Same behavior as the inline listener of the first sheet: force the sheet expanded and scale
     * the handle line from 0 to 80 dp as it slides.
     */
    private fun setupSheetBehavior(
        dialog: BottomSheetDialog,
        binding: DialogInformBinding,
        di: DialogInterface?
    ) {
        val layout = dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
        Objects.requireNonNull(layout)
        val behavior = BottomSheetBehavior.from(layout!!)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {}
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                val layoutParams = binding.line.getLayoutParams() as ConstraintLayout.LayoutParams
                layoutParams.width = dp(context, (slideOffset + 1) * 40)
                binding.line.setLayoutParams(layoutParams)
            }
        })
    }

    /**
     * Launches the decoded action with a config URI; on failure the sheet is dismissed only if the
     * config value differs from the compared decoded string, so the non-cancelable case stays
     * open.
     */
    private fun openActionUrl(sheetDialog: BottomSheetDialog, v: View?) {
        try {
            val intent = Intent()
            intent.setAction(stringDecrypt("", 116))
            intent.data = Uri.parse(java.lang.String.valueOf(FirstActivity.config.get(stringDecrypt("", 116))))
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            if (java.lang.String.valueOf(FirstActivity.config.get(stringDecrypt("", 116))) != stringDecrypt("", 116)) sheetDialog.dismiss()
        }
    }

    /**
     * Same pattern as openActionUrl, with its own decoded action and config key.
     */
    private fun openActionUrlSecond(sheetDialog: BottomSheetDialog, v: View?) {
        try {
            val intent = Intent()
            intent.setAction(stringDecrypt("", 116))
            intent.data = Uri.parse(java.lang.String.valueOf(FirstActivity.config.get(stringDecrypt("", 116))))
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            if (java.lang.String.valueOf(FirstActivity.config.get(stringDecrypt("", 116))) != stringDecrypt("", 116)) sheetDialog.dismiss()
        }
    }

    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always count as the first of a pair.
     */
    private var firstTime: Long = 0

    /**
     * On the third page, a WebView with history goes back instead; otherwise two presses within
     * two seconds call finishAffinity. Presses at t and t + 1500 ms exit, while t + 2500 ms shows
     * the toast again and restarts the window.
     */
    override fun onBackPressed() {
        val three = fragments.get(2) as ThreeFragment?
        if (three != null) {
            // Safe calls cover a missing agent, creator or WebView, and any null in the chain
            // counts as no history, falling through to the double-press branch.
            if ((binding as ActivityMainBinding).viewpager.getCurrentItem() == 2) if (three.mAgentWeb?.getWebCreator()?.getWebView()?.canGoBack() == true) {
                three.mAgentWeb.getWebCreator().getWebView().goBack()
            } else {
                val secondTime = System.currentTimeMillis()
                // The comparison is strict, so presses exactly 2000 ms apart close the task.
                if (secondTime - firstTime > 2000) {
                    Toast.makeText(context, stringDecrypt("", 116), Toast.LENGTH_SHORT).show()
                    firstTime = secondTime
                } else {
                    finishAffinity()
                }
            } else {
                val secondTime = System.currentTimeMillis()
                if (secondTime - firstTime > 2000) {
                    Toast.makeText(context, stringDecrypt("", 116), Toast.LENGTH_SHORT).show()
                    firstTime = secondTime
                } else {
                    finishAffinity()
                }
            }
        } else {
            val secondTime = System.currentTimeMillis()
            if (secondTime - firstTime > 2000) {
                Toast.makeText(context, stringDecrypt("", 116), Toast.LENGTH_SHORT).show()
                firstTime = secondTime
            } else {
                finishAffinity()
            }
        }
    }

    override fun onStart() {
        super.onStart()
    }

    companion object {

        /**
         * Ignores the clicked view and only closes the given sheet.
         */
        private fun dismissSheet(sheetDialog: BottomSheetDialog, v: View?) {
            sheetDialog.dismiss()
        }

        // Decodes a hex-encoded string that was chained with XOR using the given key
        @JvmStatic
        fun stringDecrypt(s: String, i: Int): String {
            try {
                val length = s.length / 2
                val chars = s.toCharArray()
                val bytes = ByteArray(length)
                for (index in 0 until length) {
                    val pos = index * 2
                    val high = "".indexOf(chars[pos]) shl 4
                    bytes[index] = ("".indexOf(chars[pos + 1]) or high).toByte()
                }
                // The key comes from the argument: for 116 it is 116 xor 34 = 86. The first byte
                // is XOR'ed with 0x35 instead of 0x23, but the chaining is otherwise the same as
                // the callback's decrypt.
                val key = (i xor 0x22).toByte()
                var last = (bytes[0].toInt() xor 0x35).toByte()
                bytes[0] = last
                for (index in 1 until length) {
                    last = (last.toInt() xor bytes[index].toInt() xor key.toInt()).toByte()
                    bytes[index] = last
                }
                // The decoded bytes are read as UTF-8; any exception while decoding is printed and
                // returns an empty string, so callers see empty text instead of a crash.
                return String(bytes, Charsets.UTF_8)
            } catch (e: Exception) {
                e.printStackTrace()
                return ""
            }
        }
    }
}
