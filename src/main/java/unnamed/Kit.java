/*
 * Base for a pluggable component whose background work runs through an InitializationWorker on the
 * FabricCore's executor. initialize must come before execute, because execute reads the fabric
 * field that initialize sets. Dependencies declared with a DependsOn annotation drive ordering, so
 * sorting kits puts each one after any kit it depends on.
 */
package unnamed;

import android.content.Context;

import io.fabric.sdk.android.services.common.IdManager;

import java.io.File;
import java.util.Collection;

public abstract class Kit<Result> implements Comparable {
    Context context;
    FabricCore fabric;
    IdManager idManager;
    InitializationCallback<Result> initializationCallback;
    final DependsOn kitAnnotation = this.getClass().getAnnotation(DependsOn.class);
    InitializationWorker<Result> worker = new InitializationWorker<Result>(this);

    public abstract String getIdentifier();

    public abstract String getVersion();

    protected abstract Result doInBackground();

    void initialize(Context context, FabricCore fabric, InitializationCallback<Result> callback, IdManager idManager) {
        this.fabric = fabric;
        // The stored context is a KitDataStore built from the given context, the version and the
        // data path, so getContext returns that wrapper and not the original.
        this.context = new KitDataStore(context, getVersion(), getDataPath());
        this.initializationCallback = callback;
        this.idManager = idManager;
    }

    protected boolean isInitializationRequired() {
        return true;
    }

    final void execute() {
        worker.executeOnExecutor(this.fabric.getExecutorService(), (Void) null);
    }

    protected void onPostExecute(Result result) {
    }

    protected void onCancelled(Result result) {
    }

    protected IdManager getIdManager() {
        return this.idManager;
    }

    public Context getContext() {
        return this.context;
    }

    public FabricCore getFabric() {
        return this.fabric;
    }

    public String getDataPath() {
        // For example ".Fabric/<identifier>" where the separator is a slash.
        return ".Fabric" + File.separator + this.getIdentifier();
    }

    public int compareTo(Object another) {
        return this.compareWithPriority((Kit) another);
    }

    public int compareWithPriority(Kit l) {
        // Returns 1 if this kit depends on l and -1 if l depends on this kit. Otherwise a kit
        // without the annotation sorts first, and two kits that both have it or both lack it give
        // 0. For example, an annotated kit compared with an unannotated kit that it does not
        // depend on gives 1.
        return this.hasDependencyOn(l) ? 1 : (l.hasDependencyOn(this) ? -1 : (!this.hasDependencies() || l.hasDependencies() ? (this.hasDependencies() || !l.hasDependencies() ? 0 : -1) : 1));
    }

    boolean hasDependencyOn(Kit l) {
        if (this.hasDependencies()) {
            Class[] dependency = this.kitAnnotation.value();

            for (Class aDependency : dependency) {
                if (aDependency.isAssignableFrom(l.getClass())) {
                    return true;
                }
            }
        }

        return false;
    }

    boolean hasDependencies() {
        return this.kitAnnotation != null;
    }

    protected Collection<Dependency> getDependencies() {
        return this.worker.getDependencies();
    }
}
