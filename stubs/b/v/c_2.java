package b.v;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import b.w.a.f_2;

/** Bridge under the build's name for Room's EntityInsertionAdapter: c() is createQuery, a() is bind. */
public abstract class c_2 extends EntityInsertionAdapter<Object> {
    public c_2(RoomDatabase database) {
        super(database);
    }

    public abstract String c();

    public abstract void a(f_2 statement, Object value);

    @Override
    protected String createQuery() {
        return c();
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, Object value) {
        a(new f_2(statement), value);
    }
}
