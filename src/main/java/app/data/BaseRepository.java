package app.data;

import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.util.List;

/**
 * Base for repositories whose entities use a Long key; each subclass supplies its dao, which is
 * fetched once and then shared by every operation.
 */
public abstract class BaseRepository<Dao extends j0.a.b.a<PO, Long>, PO> {
    public Dao dao;

    /**
     * buildDao runs from this constructor, before subclass field initializers, so implementations
     * must not read their own instance fields.
     */
    public BaseRepository() {
        dao = buildDao();
    }

    public abstract Dao buildDao();

    /**
     * The entity must carry a non-null key, otherwise this throws before anything is written. The
     * write and the removal from dao.d both happen only after that check.
     */
    public void delete(PO po) {
        dao.assertSinglePk();
        Long key = dao.getKey(po);
        if (key == null) {
            throw new j0.a.b.d("Entity has no key");
        }
        dao.assertSinglePk();
        j0.a.b.i.e_2 statements = dao.f_3;
        // The delete statement is compiled once and shared; a losing concurrent compile is closed again
        if (statements.g == null) {
            String tableName = "\"" + statements.b + "\"";
            String[] pkColumns = statements.d_3;
            StringBuilder builder = new StringBuilder("DELETE FROM ");
            builder.append(tableName);
            if (pkColumns != null && pkColumns.length > 0) {
                builder.append(" WHERE ");
                // Each key column becomes an equality condition in the WHERE clause; with no key
                // columns the clause is left out.
                j0.a.b.i.d.appendColumnsEqValue(builder, tableName, pkColumns);
            }
            j0.a.b.g.c statement = statements.a.compileStatement(builder.toString());
            synchronized (statements) {
                if (statements.g == null) {
                    statements.g = statement;
                }
            }
            if (statements.g != statement) {
                statement.a.close();
            }
        }
        j0.a.b.g.c deleteStatement = statements.g;
        // If the current thread already holds the database lock, the delete joins the caller's
        // work; otherwise it gets its own transaction, which is only marked successful when no
        // exception escapes.
        if (dao.b.isDbLockedByCurrentThread()) {
            // The compiled statement is shared by all callers, so binding and running it is
            // serialized on the statement itself.
            synchronized (deleteStatement) {
                dao.a(key, deleteStatement);
            }
        } else {
            dao.b.a.beginTransaction();
            try {
                synchronized (deleteStatement) {
                    dao.a(key, deleteStatement);
                }
                dao.b.a.setTransactionSuccessful();
            } finally {
                dao.b.a.endTransaction();
            }
        }
        // This runs only after the delete returned normally; an exception leaves dao.d untouched.
        if (dao.d != null) {
            dao.d.remove(key);
        }
    }

    /**
     * Same transaction rule as delete: join the caller's work when the lock is already held,
     * otherwise wrap the single update in its own transaction.
     */
    public void update(PO po) {
        dao.assertSinglePk();
        j0.a.b.g.c updateStatement = dao.f_3.getUpdateStatement();
        if (dao.b.isDbLockedByCurrentThread()) {
            synchronized (updateStatement) {
                if (dao.c) {
                    dao.updateInsideSynchronized(po, updateStatement.a, true);
                } else {
                    dao.updateInsideSynchronized(po, updateStatement, true);
                }
            }
        } else {
            dao.b.a.beginTransaction();
            try {
                synchronized (updateStatement) {
                    dao.updateInsideSynchronized(po, updateStatement, true);
                }
                dao.b.a.setTransactionSuccessful();
            } finally {
                dao.b.a.endTransaction();
            }
        }
    }

    /**
     * All entities are written in one transaction, so a failure part way leaves none of them
     * committed. An empty list still opens and ends an empty transaction.
     */
    public void update(List<PO> pos) {
        j0.a.b.g.c updateStatement = dao.f_3.getUpdateStatement();
        RuntimeException txException = null;
        dao.b.a.beginTransaction();
        try {
            synchronized (updateStatement) {
                if (dao.d != null) {
                    // dao.d is held for the whole loop and always released in the finally block,
                    // even when one update throws.
                    dao.d.lock();
                }
                try {
                    if (dao.c) {
                        SQLiteStatement rawStatement = updateStatement.a;
                        for (PO po : pos) {
                            dao.updateInsideSynchronized(po, rawStatement, false);
                        }
                    } else {
                        for (PO po : pos) {
                            dao.updateInsideSynchronized(po, updateStatement, false);
                        }
                    }
                } finally {
                    if (dao.d != null) {
                        dao.d.unlock();
                    }
                }
            }
            dao.b.a.setTransactionSuccessful();
        } catch (RuntimeException e) {
            // The failure is kept and rethrown only after endTransaction has run.
            txException = e;
        } finally {
            try {
                dao.b.a.endTransaction();
            } catch (RuntimeException e) {
                // A failure while ending the transaction must not hide the original failure
                if (txException != null) {
                    h0.n0.f.w("Could not end transaction (rethrowing initial exception)", e);
                    throw txException;
                }
                throw e;
            }
        }
        if (txException != null) {
            throw txException;
        }
    }

    public long insert(PO po) {
        j0.a.b.i.e_2 statements = dao.f_3;
        // The insert statement is compiled once and shared; a losing concurrent compile is closed again
        if (statements.e == null) {
            String tableName = statements.b;
            String[] columns = statements.c;
            StringBuilder builder = new StringBuilder("INSERT INTO ");
            builder.append('"');
            builder.append(tableName);
            builder.append('"');
            builder.append(" (");
            // Column order fixes the placeholder order; with columns a, b, c the SQL is INSERT
            // INTO "T" ("a","b","c") VALUES (?,?,?).
            for (int i = 0; i < columns.length; i++) {
                builder.append('"');
                builder.append(columns[i]);
                builder.append('"');
                if (i < columns.length - 1) {
                    builder.append(',');
                }
            }
            builder.append(") VALUES (");
            for (int i = 0; i < columns.length; i++) {
                if (i < columns.length - 1) {
                    builder.append("?,");
                } else {
                    builder.append('?');
                }
            }
            builder.append(')');
            j0.a.b.g.c statement = statements.a.compileStatement(builder.toString());
            synchronized (statements) {
                if (statements.e == null) {
                    statements.e = statement;
                }
            }
            if (statements.e != statement) {
                statement.a.close();
            }
        }
        j0.a.b.g.c insertStatement = statements.e;
        long rowId;
        if (dao.b.isDbLockedByCurrentThread()) {
            rowId = dao.b(po, insertStatement);
        } else {
            dao.b.a.beginTransaction();
            try {
                rowId = dao.b(po, insertStatement);
                dao.b.a.setTransactionSuccessful();
            } finally {
                dao.b.a.endTransaction();
            }
        }
        // A result of -1 means no row was written; the entity then keeps its old key and is not
        // attached, and the caller still receives -1.
        if (rowId != -1L) {
            dao.attachEntity(dao.updateKeyAfterInsert(po, rowId), po, true);
        } else {
            Log.w("greenDAO", "Could not insert row (executeInsert returned -1)");
        }
        return rowId;
    }
}
