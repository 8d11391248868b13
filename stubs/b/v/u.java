package b.v;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/** Bridge under the build's name for Room's SharedSQLiteStatement: c() is createQuery. */
public abstract class u extends SharedSQLiteStatement {
    public u(RoomDatabase database) {
        super(database);
    }

    public abstract String c();

    @Override
    protected String createQuery() {
        return c();
    }
}
