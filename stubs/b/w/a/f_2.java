package b.w.a;

import androidx.sqlite.db.SupportSQLiteStatement;

/** Stand-in under the build's name for the SupportSQLiteStatement that the Room adapters bind. */
public final class f_2 {
    public final SupportSQLiteStatement statement;

    public f_2(SupportSQLiteStatement statement) {
        this.statement = statement;
    }

    public void a(int index) {
        statement.bindNull(index);
    }

    public void a(int index, long value) {
        statement.bindLong(index, value);
    }

    public void a(int index, String value) {
        statement.bindString(index, value);
    }
}
