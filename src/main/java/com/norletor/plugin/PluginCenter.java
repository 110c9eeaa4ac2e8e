/*
 * Finds plugin classes in the app's own code, creates each one once, and keeps them in a static
 * table keyed by name that the rest of the framework reads. load scans class names under the
 * plugin package and keeps the concrete Plugin subclasses. It creates each one, calls onCreate and
 * registers it under its getName value. The lookup methods (by name, category, action, or all)
 * read that table, and the lifecycle methods pass each host callback on to every registered
 * plugin. All of this state is static: sIsLoaded and sPlugins are set by whichever load overload
 * runs first and are never reset.
 */
package com.norletor.plugin;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.weldatra.paysdk.utils.MCLog;

import dalvik.system.DexFile;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.json.JSONObject;

/**
 * <p>
 * PluginCenter是插件中心，所有与插件相关的操作，如初始化插件，释放插件等都在这里完成。
 *
 * PluginCenter是插件框架的起点，所有插件都必须由PluginCenter来管理。<br>
 * 在使用插件前，一定要确保PluginCenter已经准备就绪。可以通过{@link #isReady()}来检测<br>
 * <br>
 * 此类中同时也提供了所有与外部生命周期相关的接口，如onResume, onPause, onStart，onStop等等。<br>
 * 使用PluginCenter的外部调用方，一定要接管以上生命周期。<br>
 * <br>
 * <p>
 */
public class PluginCenter extends PluginContent {
    private final static String TAG = "PluginCenter";
    /**
     * Class names must start with this prefix to be scanned. The trailing dot stops a package such
     * as com.norletor.pluginx from matching, and classNames drops it to build a resource path.
     */
    private final static String PLUGIN_PACKAGE_PREFIX = "com.norletor.plugin.";

    /**
     * Abstract category base classes pass the Plugin-subclass test in scanPlugins but cannot be
     * instantiated, so they are skipped by name before newInstance is called.
     */
    private final static String[] EXCLUDE_CLASSES = {"com.norletor.plugin.PluginAnalytics"};

    /**
     * Set true at the start of load, before scanning. It therefore means that loading has been
     * attempted, not that any plugin loaded, and it makes every later load call a no-op.
     */
    private static boolean sIsLoaded = false;
    /**
     * Maps plugin name to instance. It is null until load runs and is then always a table, which
     * is empty when the scan finds nothing. Because put replaces, a later plugin with a duplicate
     * name wins.
     */
    private static Hashtable<String, Plugin> sPlugins;

    /**
     * 检查PluginCenter是否准确就绪.
     *
     * @return 如果插件都初始完成，返回true
     */
    public static final synchronized boolean isReady() {
        return sIsLoaded;
    }

    /**
     * <p>
     * 加载所有插件.<br>
     * <br>
     * <p>
     *
     * @param context android 上下文
     */
    public static final synchronized void load(Context context) {
        if (sIsLoaded) {
            return;
        }
        // Marked before the scan so that a repeat or nested call returns at once, even when
        // scanning finds nothing.
        sIsLoaded = true;

        // Null when the APK cannot be opened as a dex file. The table is still created below, so
        // lookups see an empty map rather than null.
        ArrayList<Class<Plugin>> pluginClasses = scanPlugins(context);
        sPlugins = new Hashtable<String, Plugin>();
        List<String> excludeClasses = Arrays.asList(EXCLUDE_CLASSES);

        // 开始初始化所有的插件
        if (pluginClasses != null) {
            for (Class<Plugin> pluginClass : pluginClasses) {
                try {
                    // The exclusion check sits inside the try, so a failure in any one class is
                    // only logged and the loop moves on to the next class.
                    if (excludeClasses.contains(pluginClass.getName())) {
                        continue;
                    }
                    Plugin plugin = pluginClass.newInstance();
                    String name = plugin.getName(context);
                    MCLog.d(TAG, "name==" + name);
                    // onCreate runs even when the name is empty, but such a plugin is not
                    // registered, so it gets no lifecycle calls and no lookups.
                    plugin.onCreate(context);
                    if (!TextUtils.isEmpty(name)) {
                        // A second plugin with the same name replaces the first here, although
                        // onCreate was called on both.
                        sPlugins.put(name, plugin);
                        MCLog.d(TAG,"Initialized plugin: " + plugin.getName(context) + ", v" + plugin.getVersion(context));
                    }
                } catch (Exception e) {
                    MCLog.e(TAG, e.getMessage());
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * <p>
     * 加载所有插件.<br>
     * <br>
     * 因为插件需要一定的时候进行初始化，为了提升外部调用的流程，建议在程序启动的时候就执行一次此函数。<br>
     * <br>
     * <p>
     *
     * @param context android 上下文
     * @param sdkParams 配置参数
     * @param loadPlugins 需要初始化的插件name
     */
    public static final synchronized void load(Context context, JSONObject sdkParams,ArrayList<String> loadPlugins) {
        // Shares the flag with load(Context), so whichever overload runs first decides which
        // plugins exist and the other becomes a no-op.
        if (sIsLoaded) {
            return;
        }
        sIsLoaded = true;

        if(sdkParams == null){
            MCLog.e(TAG,"load plugins params error");
        } else {
            sdkParams.optJSONArray(DATA_KEY_SDK_PLUGINS);
        }

        ArrayList<Class<Plugin>> pluginClasses = scanPlugins(context);
        sPlugins = new Hashtable<String, Plugin>();
        List<String> excludeClasses = Arrays.asList(EXCLUDE_CLASSES);

        // 开始初始化所有的插件
        if (pluginClasses != null) {
            for (Class<Plugin> pluginClass : pluginClasses) {
                if (excludeClasses.contains(pluginClass.getName())) {
                    continue;
                }
                try {
                    // Every scanned class is instantiated, but only classes whose name appears in
                    // loadPlugins get onCreate and a table entry. For example, loadPlugins ["a"]
                    // with plugins named a and b registers only a.
                    Plugin plugin = pluginClass.newInstance();
                    String name = plugin.getName(context);
                    // Matching is exact and case-sensitive, and a name listed twice gets onCreate
                    // twice. A null loadPlugins throws inside the try, so each class is logged as
                    // a load error and none is registered.
                    for(String p : loadPlugins){ // 只初始化需要的插件
                        if(p.equals(name)){
                            plugin.onCreate(context);
                            if (!TextUtils.isEmpty(name)) {
                                sPlugins.put(name, plugin);
                                MCLog.d(TAG,"Initialized plugin: " + plugin.getName(context) + ", v" + plugin.getVersion(context));
                            }
                        }

                    }


                } catch (Exception e) {
                    MCLog.e(TAG,"load plugin error: " + e.getMessage());
                }
            }
        }

    }

    /**
     * <p>
     * 根据插件类别获取所有插件<br>
     * <br>
     * <p>
     *
     * @param mContext android 上下文
     * @param category 插件类别
     * @return 所有满足条件的插件。如果没有找到，返回为空
     */
    public static final ArrayList<Plugin> pluginsWithCategory(Context mContext, String category) {
        // Returns null, not an empty list, before load or when category is empty. An empty list
        // instead means that no plugin matched.
        if (!isReady()) {
            return null;
        }

        if (TextUtils.isEmpty(category)) {
            return null;
        }

        ArrayList<Plugin> plugins = new ArrayList<Plugin>();
        Plugin plugin;
        for (Enumeration<Plugin> e = sPlugins.elements(); e.hasMoreElements(); ) {
            plugin = e.nextElement();
            // The category comparison ignores case, so "LoginPlugin" matches "loginplugin". Result
            // order follows the Hashtable enumeration, which is not fixed.
            if (category.equalsIgnoreCase(plugin.getCategory(mContext))) {
                plugins.add(plugin);
            }
        }

        return plugins;
    }

    /**
     * Keeps class names under the plugin package that are not nested classes, then returns those
     * that load and extend Plugin. Returns null only when the APK path or its dex cannot be
     * opened; otherwise it returns a list, possibly empty.
     */
    private static ArrayList<Class<Plugin>> scanPlugins(Context mContext) {
        ArrayList<String> pluginClassNames = new ArrayList<String>();
        DexFile dexFile;
        try {
            // sourceDir is the installed APK path, so only classes packaged in the app itself are
            // scanned.
            String packagePath = mContext.getPackageManager()
                    .getApplicationInfo(mContext.getPackageName(), 0).sourceDir;
            dexFile = new DexFile(packagePath);
        } catch (Exception e) {
            MCLog.d(TAG,e.getMessage());
            return null;
        }

        Enumeration<String> names = classNames(dexFile);
        while (names.hasMoreElements()) {
            String entry = names.nextElement();
            if (entry.startsWith(PLUGIN_PACKAGE_PREFIX)) {
                // Names containing '$' are nested or anonymous classes, for example
                // PluginExecutor$1 for its handler callback, and they are never treated as
                // plugins.
                if (!entry.contains("$")) {
                    pluginClassNames.add(entry);
                }
            }
        }
        try {
            // The names were already copied into pluginClassNames, so the dex can be closed before
            // any class is loaded.
            dexFile.close();
        } catch (IOException e) {
            MCLog.d(TAG, e.getMessage());
        }

        ArrayList<Class<Plugin>> pluginClasses = new ArrayList<Class<Plugin>>();
        for (String entry : pluginClassNames) {
            // Turns a slash-separated name into the dotted form Class.forName expects. Names that
            // are already dotted pass through unchanged.
            String className = entry.replace('/', '.');
            try {
                // Class.forName also runs each candidate's static initialisers, so every class
                // under the prefix is initialised during the scan, plugin or not; this creates
                // PluginExecutor's main-thread handler, for instance.
                Class c = Class.forName(className);
                // Plugin itself is excluded by identity. Other abstract subclasses pass this test
                // and are handled in load, either by the exclusion list or by the caught
                // instantiation failure.
                if ((c != Plugin.class) && Plugin.class.isAssignableFrom(c)) {
                    pluginClasses.add(c);
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        return pluginClasses;

    }

    /**
     * The APK's class names. Where DexFile can't list them (a JVM host such as Robolectric, whose DexFile has no
     * native part and throws on entries()), the names of the plugin package's classes in the class path directories.
     */
    private static Enumeration<String> classNames(DexFile df) {
        try {
            Enumeration<String> n = df.entries();
            // The first element is requested inside the try so that a failure on reading, and not
            // only one from entries(), also takes the fallback path.
            n.hasMoreElements();
            return n;
        } catch (RuntimeException e) {
            Vector<String> names = new Vector<String>();
            try {
                // The resource path is the prefix without its trailing dot and with slashes,
                // "com/norletor/plugin". One URL comes back for each class-path root that holds
                // that package.
                Enumeration<URL> roots = PluginCenter.class.getClassLoader().getResources(
                        PLUGIN_PACKAGE_PREFIX.substring(0, PLUGIN_PACKAGE_PREFIX.length() - 1).replace('.', '/'));
                while (roots.hasMoreElements()) {
                    URL root = roots.nextElement();
                    // Only directory roots are walked. A package inside a jar gives a non-file URL
                    // and adds no names.
                    if ("file".equals(root.getProtocol())) {
                        listClasses(new File(root.toURI()), PLUGIN_PACKAGE_PREFIX, names);
                    }
                }
            } catch (Exception e2) {
                MCLog.e(TAG, e2.getMessage());
            }
            // If the walk throws, this returns whatever names were gathered before the failure,
            // possibly none.
            return names.elements();
        }
    }

    /**
     * Builds dotted names recursively from .class files; for example, sub/Foo.class under the
     * package root becomes com.norletor.plugin.sub.Foo. Files for nested classes keep their '$'
     * and are dropped later by scanPlugins.
     */
    private static void listClasses(File dir, String pkg, Vector<String> names) {
        for (File f : dir.listFiles()) {
            if (f.isDirectory()) {
                listClasses(f, pkg + f.getName() + ".", names);
            } else if (f.getName().endsWith(".class")) {
                names.add(pkg + f.getName().substring(0, f.getName().length() - ".class".length()));
            }
        }
    }

    /**
     * <p>
     * 根据插件name获取所有插件<br>
     * <br>
     * <p>
     *
     * @param name 插件name
     * @return 所有满足条件的插件。如果没有找到，返回为空
     */
    public static final Plugin pluginWithName(String name) {
        // Null before load or when nothing is registered. name must not be null, because
        // Hashtable.get throws on a null key; PluginExecutor.execute rejects empty names before
        // calling this.
        if (sPlugins == null || sPlugins.isEmpty()) {
            return null;
        }
        return sPlugins.get(name);
    }

    /**
     * <p>
     * 根据插件action获取所有插件<br>
     * <br>
     * <p>
     *
     * @param mContext 上下文对象
     * @param action   operation name
     * @param category 插件目录
     * @return 所有满足条件的插件。如果没有找到，返回为空
     */
    public static final ArrayList<Plugin> pluginsWithAction(Context mContext, String action, String category) {
        // Checks the table rather than isReady, so it also returns null when loading registered
        // nothing. It returns null for an empty action or category as well.
        if (sPlugins == null || sPlugins.isEmpty()) {
            return null;
        }
        if (TextUtils.isEmpty(action)) {
            return null;
        }

        if (TextUtils.isEmpty(category)) {
            return null;
        }

        ArrayList<Plugin> plugins = new ArrayList<Plugin>();
        Plugin plugin;
        for (Enumeration<Plugin> e = sPlugins.elements(); e.hasMoreElements(); ) {
            plugin = e.nextElement();
            // A plugin qualifies only if its category matches ignoring case and it has a public
            // method named action taking (Context, HashMap, executeCallback), which
            // isActionSupported finds by reflection.
            if (category.equalsIgnoreCase(plugin.getCategory(mContext)) && plugin.isActionSupported(action)) {
                plugins.add(plugin);
            }
        }

        return plugins;
    }

    /**
     * <p>
     * 获取所有插件<br>
     * <br>
     * <p>
     *
     * @param mContext 上下文对象
     * @return 所有满足条件的插件.如果没有找到，返回为空
     */
    public static final Collection<Plugin> allPlugins(Context mContext) {
        if (sPlugins != null) {
            // This is the table's live values view, so it reflects later changes to the table.
            return sPlugins.values();
        }
        return null;
    }

    /**
     * <p>
     * 通知所有插件 onPause<br>
     * <br>
     * <p>
     *
     * @param mContext 上下文对象
     */
    public static final void pluginsPause(Context mContext) {
        // Does nothing until load has run. Nothing is caught, so a plugin that throws stops the
        // loop and the plugins after it miss the call; the order is the Hashtable's and is not
        // fixed.
        if (isReady()) {
            for (Iterator<String> it = sPlugins.keySet().iterator(); it.hasNext(); ) {
                String key = it.next();
                Plugin plugin = sPlugins.get(key);
                plugin.onPause(mContext);

            }
        }
    }

    /**
     * <p>
     * 通知所有插件 onResume<br>
     * <br>
     * <p>
     *
     * @param mContext 上下文对象
     */
    public static final void pluginsResume(Context mContext) {
        // Same pattern as pluginsPause: each registered plugin in turn, with no error isolation
        // between plugins.
        if (isReady()) {
            for (Iterator<String> it = sPlugins.keySet().iterator(); it.hasNext(); ) {
                String key = it.next();
                MCLog.d(TAG,"sendData key: " + key);
                Plugin plugin = sPlugins.get(key);
                plugin.onResume(mContext);

            }
        }
    }

    /**
     * <p>
     * 通知所有插件 onRestart<br>
     * <br>
     * <p>
     *
     * @param mContext 上下文对象
     */
    public static final void pluginsRestart(Context mContext) {
        if (isReady()) {
            for (Iterator<String> it = sPlugins.keySet().iterator(); it.hasNext(); ) {
                String key = it.next();
                MCLog.d(TAG,"sendData key: " + key);
                Plugin plugin = sPlugins.get(key);
                plugin.onRestart(mContext);

            }
        }
    }

    /**
     * <p>
     * 通知所有插件 onStart<br>
     * <br>
     * <p>
     *
     * @param mContext 上下文对象
     */
    public static final void pluginsStart(Context mContext) {
        if (isReady()) {
            for (Iterator<String> it = sPlugins.keySet().iterator(); it.hasNext(); ) {
                String key = it.next();
                MCLog.d(TAG,"sendData key: " + key);
                Plugin plugin = sPlugins.get(key);
                plugin.onStart(mContext);

            }
        }
    }

    /**
     * <p>
     * 通知所有插件 onStop<br>
     * <br>
     * <p>
     *
     * @param mContext 上下文对象
     */
    public static final void pluginsStop(Context mContext) {
        if (isReady()) {
            for (Iterator<String> it = sPlugins.keySet().iterator(); it.hasNext(); ) {
                String key = it.next();
                MCLog.d(TAG,"sendData key: " + key);
                Plugin plugin = sPlugins.get(key);
                plugin.onStop(mContext);
            }
        }
    }

    /**
     * <p>
     * 通知所有插件 onDestroy<br>
     * <br>
     * <p>
     *
     * @param mContext 上下文对象
     */
    public static final void destroyAll(Context mContext) {
        // Plugins stay registered and sIsLoaded stays true after this, so later lifecycle calls
        // still reach the destroyed plugins, and load will not rebuild them.
        if (isReady() && sPlugins != null) {
            for (Iterator<String> it = sPlugins.keySet().iterator(); it.hasNext(); ) {
                String key = it.next();
                Plugin plugin = sPlugins.get(key);
                plugin.onDestroy(mContext);
            }
        }
    }

    /**
     * <p>
     * 通知所有插件 onNewIntent<br>
     * <br>
     * <p>
     *
     * @param intent Intent
     */
    public static final void newIntentAll(Intent intent) {
        if (isReady()) {
            for (Iterator<String> it = sPlugins.keySet().iterator(); it.hasNext(); ) {
                String key = it.next();
                Plugin plugin = sPlugins.get(key);
                plugin.onNewIntent(intent);
            }
        }
    }

    /**
     * <p>
     * 通知所有插件 onActivityResult<br>
     * <br>
     * <p>
     *
     * @param requestCode 请求码
     * @param resultCode  返回码
     * @param data        Intent
     */
    public static final void activityResultAll(int requestCode, int resultCode, Intent data) {
        if (isReady()) {
            // Every plugin receives every result, including request codes that other plugins
            // started.
            for (Iterator<String> it = sPlugins.keySet().iterator(); it.hasNext(); ) {
                String key = it.next();
                Plugin plugin = sPlugins.get(key);
                plugin.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * <p>
     * 通知所有插件 onConfigurationChanged<br>
     * <br>
     * <p>
     *
     * @param newConfig Configuration
     */
    public static final void configurationChangedAll(Configuration newConfig) {
        if (isReady()) {
            for (Iterator<String> it = sPlugins.keySet().iterator(); it.hasNext(); ) {
                String key = it.next();
                Plugin plugin = sPlugins.get(key);
                plugin.onConfigurationChanged(newConfig);
            }
        }
    }

    /**
     * <p>
     * 通知所有插件 onRestoreInstanceState<br>
     * <br>
     * <p>
     *
     * @param savedInstanceState Bundle
     */
    public static final void restoreInstanceStateAll(Bundle savedInstanceState) {
        if (isReady()) {
            for (Iterator<String> it = sPlugins.keySet().iterator(); it.hasNext(); ) {
                String key = it.next();
                Plugin plugin = sPlugins.get(key);
                plugin.onRestoreInstanceState(savedInstanceState);
            }
        }
    }

    /**
     * <p>
     * 通知所有插件 onSaveInstanceState<br>
     * <br>
     * <p>
     *
     * @param outState Bundle
     */
    public static final void saveInstanceStateAll(Bundle outState) {
        if (isReady()) {
            for (Iterator<String> it = sPlugins.keySet().iterator(); it.hasNext(); ) {
                String key = it.next();
                Plugin plugin = sPlugins.get(key);
                plugin.onSaveInstanceState(outState);
            }
        }
    }

}
