package app.data.repository;

import androidx.lifecycle.MutableLiveData;
import api.ContentService;
import app.network.ServiceFactory;
import app.util.BaseAppUtils;
import com.velsazo.mijnstucommapp.models.content.DynamicContent;
import java.util.List;
import resource.Resource;

/**
 * Dynamic content pages by root page id. The module's config names the backend that serves them
 * ("explorer": the user backend; anything else: the CMS).
 */
public class ContentRepository extends BaseViewModel {
  private final String apiServiceToUse;

  public ContentRepository(String apiServiceToUse) {
    this.apiServiceToUse = apiServiceToUse;
  }

  /** The pages under rootPageId; without force an earlier answer to the same request is reused. */
  public MutableLiveData<Resource<List<DynamicContent>>> fetchContent(String rootPageId, boolean force) {
    MutableLiveData<Resource<List<DynamicContent>>> liveData = new MutableLiveData<>();
    executeWithCache(service().getPages(rootPageId), liveData, !force);
    return liveData;
  }

  private ContentService service() {
    ServiceFactory.ServiceType type = "explorer".equalsIgnoreCase(apiServiceToUse)
        ? ServiceFactory.ServiceType.EXPLORER : ServiceFactory.ServiceType.TERRA;
    return ServiceFactory.INSTANCE.create(type, BaseAppUtils.appContext).create(ContentService.class);
  }
}
