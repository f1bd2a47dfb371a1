package unnamed;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class DynamiteVersionPolicy2 implements DynamiteModule.VersionPolicy {
  @Override
  public final DynamiteModule.VersionPolicy.SelectionResult selectModule(Context context, String modName, DynamiteModule.VersionPolicy.IVersions versions) throws DynamiteModule.LoadingException {
    DynamiteModule.VersionPolicy.SelectionResult selectionResult = new DynamiteModule.VersionPolicy.SelectionResult();
    selectionResult.localVersion = versions.getLocalVersion(context, modName);
    selectionResult.remoteVersion = selectionResult.localVersion != 0 ?
        versions.getRemoteVersion(context, modName, false) :
        versions.getRemoteVersion(context, modName, true);
    if(selectionResult.localVersion == 0 && selectionResult.remoteVersion == 0) {
      selectionResult.selection = 0;
    } else if(selectionResult.localVersion >= selectionResult.remoteVersion) {
      selectionResult.selection = -1;
    } else {
      selectionResult.selection = 1;
    }
    return selectionResult;
  }
}
