/*
 * The application class sets up process-wide state when the app starts: preference and toast
 * libraries, the permission manager, locale, Firebase services (App Check, Remote Config,
 * Crashlytics, Firestore), the Dagger AppComponent, encryption keys and a subscription check. As
 * activity lifecycle observer it counts started activities. When an activity starts with
 * authorization enabled, it can redirect to PasswordActivity. When the count falls to zero, it
 * stores a time and starts a background task on the password manager. Auth state changes are
 * passed on to the registered AppStateListeners, and static callers reach the app through the
 * companion's instance, which onCreate sets.
 */
package com.renvotec.app

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.format.DateFormat
import android.util.Base64
import android.util.Log
import android.widget.Toast

import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.VectorEnabledTintResources
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDex
import androidx.work.Configuration

import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.appcheck.FirebaseAppCheck
import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreSettings
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.hjq.toast.ToastStrategy
import com.hjq.toast.Toaster
import com.hjq.toast.style.BlackToastStyle
import com.renvotec.app.data.auth.CloudAuthManager
import com.renvotec.app.data.auth.FirebaseAuthManager
import com.renvotec.app.data.managers.ClearPurchasesOnResumeProcessLifecycleObserver
import com.renvotec.app.data.managers.LogManager
import com.renvotec.app.data.managers.PrefsManager
import com.renvotec.app.data.managers.RxManager
import com.renvotec.app.data.managers.StockControlManager
import com.renvotec.app.data.managers.TaskCompleteListener
import com.renvotec.app.data.managers.LogFileWriter
import com.renvotec.app.data.managers.BackgroundTask
import com.renvotec.app.data.prefs.AppPrefs
import com.renvotec.app.di.components.AppComponent
import com.renvotec.app.di.components.DaggerAppComponent
import com.renvotec.app.di.components.DaggerDirectoriesComponent
import com.renvotec.app.di.components.DaggerDocumentComponent
import com.renvotec.app.di.components.DirectoriesComponent
import com.renvotec.app.di.components.DocumentComponent
import com.renvotec.app.di.modules.AppModule
import com.renvotec.app.di.modules.DbModule
import com.renvotec.app.system.LocaleHelper
import com.renvotec.app.ui.activities.PasswordActivity
import com.renvotec.app.ui.activities.SplashActivity
import com.renvotec.app.utils.EventsUtils
import com.renvotec.app.utils.reportNonFatal
import com.renvotec.app.utils.SecurityUtils
import com.renvotec.app.utils.XaltosContextWrapper
import com.valrarex.permissionmanager.PermissionsManager
import com.valrarex.prefswrapper.BasePreference
import com.valrarex.prefswrapper.typedprefs.LongPreference
import com.valrarex.prefswrapper.typedprefs.StringPreference
import com.yariksoffice.lingver.Lingver
import com.yariksoffice.lingver.UpdateLocaleDelegate

import io.reactivex.internal.operators.completable.CompletableCreate

import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Locale

open class StockApp : Application(), Thread.UncaughtExceptionHandler,
    Configuration.Provider, Application.ActivityLifecycleCallbacks,
    FirebaseAuthManager.AuthStateChangedListener {

    /**
     * Backing field read directly by directoriesComponent, so that getter sees null until onCreate
     * or appComponent has built a component.
     */
    private var component: AppComponent? = null

    val appComponent: AppComponent
        get() {
            // Builds the component on first read while the field is null, with an AppModule whose
            // context is this app; later reads return the same object until onCreate replaces it
            // with a fresh build.
            if (component == null) {
                component = DaggerAppComponent.builder()
                    .appModule(AppModule().apply { context = this@StockApp })
                    .dbModule(DbModule())
                    .build()
            }
            return component!!
        }

    interface AppStateListener {
        fun onAppStateChanged()
        fun onAppStateReset()
    }

    /**
     * Number of activities between onActivityStarted and onActivityStopped. Example: A starts (1),
     * B starts (2), A stops (1), B stops (0); only that last stop runs the password step.
     */
    var activityRefCount: Int = 0
    @JvmField
    val rxManager =  RxManager()
    @JvmField
    val authStateListeners = HashSet<AppStateListener>()
    @JvmField
    var subscriptionCheckStarted = false
    @JvmField
    var firebaseStateInit = false

    /**
     * Runs before onCreate: fills the BasePreference fields from the base context, then wraps that
     * context with the current locale so resources resolve in the chosen language;
     * MultiDex.install follows super because it needs the attached base context.
     */
    public final override fun attachBaseContext(base: Context) {
        BasePreference.d = base
        BasePreference.e = PreferenceManager.getDefaultSharedPreferences(base)
        super.attachBaseContext(XaltosContextWrapper.wrapWithLocale(base, LocaleHelper.getCurrentLocale().locale))
        MultiDex.install(this)
    }

    final override val workManagerConfiguration: Configuration get() {
        // WorkManager reads this provider instead of its default setup; INFO sets the lowest level
        // it logs.
        return Configuration.Builder().setMinimumLoggingLevel(android.util.Log.INFO).build()
    }

    /**
     * Called at the end of onCreate; logs the sign-in state and email both through LogManager and
     * through a LogFileWriter completable, then starts the billing check manager with this app.
     */
    open fun checkSubscriptions() {
        subscriptionCheckStarted = true
        Log.d("auto_backup", "check subscriptions")
        LogManager.saveLog("[context] stock app check subscriptions")
        val userLogged = FirebaseAuthManager.isUserSignedIn()
        val email = CloudAuthManager.getUserEmail()
        val message = "[context] stock app check subscriptions isLogged: $userLogged email: $email"
        LogManager.rxManager.subscribeCompletableDefault(CompletableCreate(LogFileWriter(message, 0)))
        appComponent.billingCheckManager.initialize(this)
    }

    override fun onTerminate() {
        super.onTerminate()
        // Drops the subscriptions held by this app's RxManager and by LogManager's.
        rxManager.clearDisposables()
        LogManager.rxManager.clearDisposables()
    }

    override fun onAuthStateChanged(user: FirebaseUser) {
        // A null or empty email skips the preference write; otherwise it goes to the
        // StringPreference keyed "preferences_user_email" before listeners are told.
        user.email?.takeIf { it.isNotEmpty() }?.apply {
            val builder = StringPreference.c("preferences_user_email")
            builder.b(null)
            builder.a().e(this)
        }
        firebaseStateInit = false
        Log.d("auto_backup", "notifyAuthStateListeners")
        LogManager.saveLog("[context] notify auth state listeners")
        authStateListeners.forEach { it.onAppStateChanged() }
    }

    override fun onCreate() {
        super.onCreate()
        // Toast library setup: keeps an already configured style, otherwise uses the black one
        val toastStyle = Toaster.c
        Toaster.a = this
        val strategy = ToastStrategy()
        Toaster.b = strategy
        strategy.b(Toaster.a)
        Toaster.c = toastStyle ?: BlackToastStyle()
        // Taken before the locale setup below, so it holds the default locale the process started
        // with.
        currentLocale = Locale.getDefault()
        BasePreference.d = this
        BasePreference.e = PreferenceManager.getDefaultSharedPreferences(this)
        // The permission library's one manager, which the screens' permission requests go through
        PermissionsManager.appContext = this
        PermissionsManager.preferences = getSharedPreferences("permissions", Context.MODE_PRIVATE)
        PermissionsManager.instance = PermissionsManager()
        // Must precede the locale block, which reads instance!!; if it came later, the instance
        // getter would create and store a separate StockApp there.
        setInstance(this)

        val locale = LocaleHelper.getCurrentLocale()
        Lingver.init(this, LocaleHelper.getCurrentLocale().locale)
        // True when the saved locale choice is to follow the system, which the block below applies
        // to this and the application context.
        val isSystemRuLocale = locale.systemDefault
        if (isSystemRuLocale) {
            // Follow the system locale and apply it to this and the application context
            val lingver = Lingver.getInstance()
            val context: Context = instance!!
            val store = lingver.b
            store.a(true)
            val systemLocale = lingver.a
            store.c(systemLocale)
            UpdateLocaleDelegate.a(context, systemLocale)
            val applicationContext = context.applicationContext
            // Skips the second update when the application context is this same object.
            if (applicationContext !== context) {
                UpdateLocaleDelegate.a(applicationContext, systemLocale)
            }
        }
        Log.d("selected_locale", "lang = ${Locale.getDefault().language} country = ${Locale.getDefault().country} is system = $isSystemRuLocale")
        // Initializes the default FirebaseApp with the cloud app instance before any Firebase
        // getInstance call below.
        FirebaseApp.initializeApp(CloudStockApp.getCloudInstance())

        // Installs the Play Integrity provider; the true argument turns on automatic App Check
        // token refresh.
        FirebaseAppCheck.getInstance().installAppCheckProviderFactory(PlayIntegrityAppCheckProviderFactory.getInstance(), true)

        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        // A 1-second minimum fetch interval lets fetchAndActivate fetch on nearly every launch;
        // the XML defaults apply until fetched values activate, and the result goes to
        // TaskCompleteListener(1).
        val configSettings = FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(1L).build()
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings)
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(TaskCompleteListener(1) as OnCompleteListener<Boolean>)

        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        // Firestore gets offline persistence, and -1 is the library's unlimited cache size; these
        // settings must be set before Firestore is used elsewhere.
        FirebaseFirestore.getInstance().firestoreSettings = FirebaseFirestoreSettings.Builder().setPersistenceEnabled(true).setCacheSizeBytes(-1L).build()

        // Built unconditionally, replacing any component the appComponent getter created earlier.
        component = DaggerAppComponent.builder()
            .appModule(AppModule().apply { context = this@StockApp })
            .dbModule(DbModule())
            .build()
        if (FirebaseAuthManager.isUserSignedIn()) {
            Log.d("app_state", "init firebase state")
            firebaseStateInit = true
            // Adds this app to the auth manager's pendingAuthListeners when a user was signed in
            // at startup.
            appComponent.firebaseAuthManager.pendingAuthListeners.add(this)
        }
        EventsUtils.analytics = FirebaseAnalytics.getInstance(this)
        StockControlManager.runOneTimeCheckAll()
        // Registers this class for the activity callbacks below, which drive activityRefCount and
        // the password redirect.
        registerActivityLifecycleCallbacks(this)


        // Key setup runs inside try, so a failure only prints a stack trace and startup goes on
        // with the menu and subscription steps.
        try {
            SecurityUtils.initKeys(this)
            val sharedPreferences = getSharedPreferences("SAVED_TO_SHARED", Context.MODE_PRIVATE)
            var ivValue = sharedPreferences.getString("PUBLIC_IV", null)
            // The IV is made once: 12 random bytes from generateSeed, Base64-encoded, stored under
            // "PUBLIC_IV" and reused on later launches.
            if (ivValue == null) {
                val tempIvBytes = SecureRandom().generateSeed(12)
                ivValue = Base64.encodeToString(tempIvBytes, Base64.DEFAULT)
                sharedPreferences.edit().putString("PUBLIC_IV", ivValue).apply()
            }
            // Below API 23 the legacy keys are also set up; their failure is caught on its own.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                try {
                    SecurityUtils.initLegacyKeys(this)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        appComponent.getMainMenuManager().init()
        checkSubscriptions()
        // Observes the whole process lifecycle, not a single activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(ClearPurchasesOnResumeProcessLifecycleObserver())
    }

    /**
     * Not cached: each read builds a new DocumentComponent over a new DirectoriesComponent.
     */
    val documentComponent: DocumentComponent
        get() = DaggerDocumentComponent.builder().directoriesComponent(directoriesComponent).build()

    val directoriesComponent: DirectoriesComponent
        get() = DaggerDirectoriesComponent.builder().appComponent(component).build()

    /** A release build is one not marked debuggable. */
    fun isRelease(): Boolean = applicationInfo.flags and android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE == 0

    /**
     * Excludes PasswordActivity and SplashActivity, so starting the password screen cannot trigger
     * another redirect; a null activity returns true.
     */
    open fun shouldCheckPassword(activity: Activity?): Boolean {
        return activity !is PasswordActivity && activity !is SplashActivity
    }

    open fun setInstance(application: StockApp?) {
        instance = application
    }

    final override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    /**
     * Each start also sets hasPassword to true, so the next time the count reaches zero the stop
     * handler goes past its hasPassword test.
     */
    final override fun onActivityStarted(activity: Activity) {
        activityRefCount++
        Log.d("check_password", "start " + activity.javaClass.simpleName)
        val passwordManager = appComponent.getPasswordManager()
        Log.d("check_password", "stop check")
        passwordManager.hasPassword =  true
        // Redirects only when the use-authorization and show-password-activity AppPrefs values
        // read through d() hold and the activity is not excluded.
        if (AppPrefs.getUseAuthorization().d() && AppPrefs.getShowPasswordActivity().d() && shouldCheckPassword(activity)) {
            Log.d("check_password", "restart app " + activity.javaClass.simpleName)
            val intent2 = Intent(this, PasswordActivity::class.java)
            // NEW_TASK is needed because the application context starts the activity; CLEAR_TASK
            // with it removes the current task, so back cannot return to the screen left behind.
            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent2)
        }
    }

    final override fun onActivityResumed(activity: Activity) {}

    final override fun onActivityPaused(activity: Activity) {}

    final override fun onActivityStopped(activity: Activity) {
        activityRefCount--
        Log.d("act_cycle", "refs count = $activityRefCount")
        // Runs only when the last started activity stops.
        if (activityRefCount == 0) {
            val passwordManager = appComponent.getPasswordManager()
            // Returns early when hasPassword is false or the show-password-activity value holds;
            // otherwise the rest runs.
            if ((!passwordManager.hasPassword || AppPrefs.getShowPasswordActivity().d())) {
                return
            }
            Log.d("check_password", "start check")
            // Passes the current time to the LongPreference keyed
            // "preferences_last_check_password_time".
            val builder = LongPreference.c("preferences_last_check_password_time")
            builder.b(0L)
            builder.a().e(System.currentTimeMillis())
            passwordManager.hasPassword =  false
            // hasPassword is set to false before the BackgroundTask starts on its own thread with
            // the password manager.
            Thread(BackgroundTask(passwordManager, 0)).start()
        }
    }

    final override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    final override fun onActivityDestroyed(activity: Activity) {}

    /**
     * Reports the throwable as non-fatal, prints it and shows a long error toast; it neither
     * rethrows nor stops the process.
     */
    final override fun uncaughtException(t: Thread, ex: Throwable) {
        ex.reportNonFatal()
        ex.printStackTrace()
        Toast.makeText(this, getString(R.string.error_occured), Toast.LENGTH_LONG).show()
    }

    companion object {
        @get:JvmStatic
        var instance: StockApp? = null
            get() {
                // When no instance is set, the getter creates and stores a new StockApp, so it
                // never returns null.
                if (field == null) {
                    field = StockApp()
                }
                return field
            }

        init {
            // Loads these AppCompat classes together with the application class
            val serialExecutor = AppCompatDelegate.getDefaultNightMode()
            val tintResourcesValue = VectorEnabledTintResources.isCompatVectorFromResourcesEnabled()
        }

        /**
         * Goes through instance, so it depends on the component built in onCreate.
         */
        @JvmStatic
        val prefsManager: PrefsManager?
            get() = instance!!.appComponent.prefsManager

        @JvmStatic
        var currentLocale: Locale? = null
            get() = field

        @get:JvmStatic
        var dateFormatPattern: String? = null
            get() {
                if (field == null) {
                    // Computed once from the instance's date format and cached, so a later locale
                    // change leaves the pattern as first read.
                    field = (DateFormat.getDateFormat(instance) as SimpleDateFormat).toLocalizedPattern()
                }
                return field
            }

        @JvmStatic
        val featureFlags by lazy { com.renvotec.app.data.prefs.FeatureFlags() }
    }
}
