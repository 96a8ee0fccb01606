// Stand-in for Play services' PendingResultUtil.ResultConverter (library insides merged into MultiInterfaceAdapter); plain.
package unnamed;

import com.google.android.gms.common.api.Result;

public interface ResultMapper {
    Object convert(Result result);
}
