package unnamed;

import android.database.Cursor;
import android.net.Uri;

public interface UriCursorQuery
{
    Cursor query(final Uri uri);
}
