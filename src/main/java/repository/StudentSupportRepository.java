package repository;

import androidx.lifecycle.MutableLiveData;
import api.StudentSupportService;
import app.data.repository.BaseViewModel;
import app.di.ServiceLocator;
import com.velsazo.mijnstucommapp.models.student_support.Category;
import com.velsazo.mijnstucommapp.models.student_support.Issue;
import com.velsazo.mijnstucommapp.models.student_support.IssueRequestModel;
import java.io.File;
import java.util.List;
import network.ResponseCallback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import resource.Resource;

/** The student's support issues, the issue categories, and reporting an issue with an optional image. */
public class StudentSupportRepository extends BaseViewModel {
  private static final MediaType TEXT = MediaType.parse("text/plain; charset=utf-8");

  private StudentSupportService service() {
    return ServiceLocator.getInstance().explorer(StudentSupportService.class);
  }

  /** With cachedOnly an earlier answer is reused when there is one. */
  public MutableLiveData<Resource<List<Issue>>> fetchIssues(boolean cachedOnly) {
    MutableLiveData<Resource<List<Issue>>> liveData = new MutableLiveData<>();
    executeWithCache(service().getIssues(), liveData, cachedOnly);
    return liveData;
  }

  public MutableLiveData<Resource<List<Category>>> fetchCategories(boolean forced) {
    MutableLiveData<Resource<List<Category>>> liveData = new MutableLiveData<>();
    executeWithCache(service().getCategories(), liveData, !forced);
    return liveData;
  }

  /** Sends the form as multipart; the attachment path, when set, goes along as the part "file". */
  public void sendIssue(IssueRequestModel issue, ResponseCallback<Issue> callback) {
    MultipartBody.Part file = null;
    String path = issue.getAttachment();
    if (path != null && !path.isEmpty()) {
      File image = new File(path);
      file = MultipartBody.Part.createFormData("file", image.getName(),
          RequestBody.create(image, MediaType.parse("image/png")));
    }
    service().sendIssue(RequestBody.create(issue.getCategoryId(), TEXT), RequestBody.create(issue.getTitle(), TEXT),
        RequestBody.create(issue.getDescription(), TEXT), file).enqueue(callback);
  }
}
