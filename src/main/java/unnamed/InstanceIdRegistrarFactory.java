package unnamed;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.Registrar;

public final class InstanceIdRegistrarFactory implements ComponentFactory {
  public static final ComponentFactory INSTANCE = new InstanceIdRegistrarFactory();

  private InstanceIdRegistrarFactory() {}

  @Override
  public final Object create(ComponentLookup lookup) {
    return new Registrar.YoMGQS(lookup.get(FirebaseInstanceId.class));
  }
}
