/*
 * Wraps a JDBC Connection and forwards each Connection method to it, passing its result or
 * exception straight back. The wrapper's only state is the delegate reference, so transactions,
 * warnings, savepoints, client info and closed state all live in the delegate. Only close and the
 * two prepareStatement overloads that take result-set type and concurrency are non-final, so those
 * are the only places a subclass can change behaviour; every other method always reaches the
 * delegate.
 */
package unnamed;

import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.Map;
import java.util.Properties;

public abstract class DelegatingConnection implements Connection {
    /**
     * Fixed at construction; nothing here checks it, so a null delegate makes every method throw
     * NullPointerException.
     */
    public final Connection delegate;

    public DelegatingConnection(Connection delegate) {
        this.delegate = delegate;
    }

    public final void clearWarnings() throws SQLException { this.delegate.clearWarnings(); }

    /**
     * Left overridable so a subclass can intercept closing; as written it closes the delegate
     * itself, and isClosed reports the delegate's state.
     */
    public void close() throws SQLException {
        this.delegate.close();
    }

    /**
     * Commit, rollback and the savepoint methods act on the delegate's transaction, so they follow
     * whatever auto-commit mode was set on it through setAutoCommit.
     */
    public final void commit() throws SQLException {
        this.delegate.commit();
    }

    public final Array createArrayOf(String typeName, Object[] objects) throws SQLException {
        return this.delegate.createArrayOf(typeName, objects);
    }

    public final Blob createBlob() throws SQLException {
        return this.delegate.createBlob();
    }

    public final Clob createClob() throws SQLException {
        return this.delegate.createClob();
    }

    public final NClob createNClob() throws SQLException {
        return this.delegate.createNClob();
    }

    public final SQLXML createSQLXML() throws SQLException {
        return this.delegate.createSQLXML();
    }

    /**
     * Statements are returned as the delegate creates them, with no wrapping by this class.
     */
    public final Statement createStatement() throws SQLException {
        return this.delegate.createStatement();
    }

    public final Struct createStruct(String typeName, Object[] objects) throws SQLException {
        return this.delegate.createStruct(typeName, objects);
    }

    public final boolean getAutoCommit() throws SQLException {
        return this.delegate.getAutoCommit();
    }

    public final String getCatalog() throws SQLException {
        return this.delegate.getCatalog();
    }

    public final String getClientInfo(String name) throws SQLException {
        return this.delegate.getClientInfo(name);
    }

    public final int getHoldability() throws SQLException {
        return this.delegate.getHoldability();
    }

    public final DatabaseMetaData getMetaData() throws SQLException {
        return this.delegate.getMetaData();
    }

    public final int getTransactionIsolation() throws SQLException {
        return this.delegate.getTransactionIsolation();
    }

    /**
     * The raw Map is whatever the delegate returns; setTypeMap likewise hands its map straight to
     * the delegate.
     */
    public final Map getTypeMap() throws SQLException {
        return this.delegate.getTypeMap();
    }

    public final SQLWarning getWarnings() throws SQLException {
        return this.delegate.getWarnings();
    }

    public final boolean isClosed() throws SQLException {
        return this.delegate.isClosed();
    }

    public final boolean isReadOnly() throws SQLException {
        return this.delegate.isReadOnly();
    }

    /**
     * The timeout, in seconds, goes to the delegate's isValid unchanged.
     */
    public final boolean isValid(int timeout) throws SQLException {
        return this.delegate.isValid(timeout);
    }

    /**
     * Both isWrapperFor and unwrap ask only the delegate, so this wrapper never answers for its
     * own type, and a subclass cannot change that as both are final.
     */
    public final boolean isWrapperFor(Class iface) throws SQLException {
        return this.delegate.isWrapperFor(iface);
    }

    public final String nativeSQL(String sql) throws SQLException {
        return this.delegate.nativeSQL(sql);
    }

    public final CallableStatement prepareCall(String sql) throws SQLException {
        return this.delegate.prepareCall(sql);
    }

    /**
     * This single-argument form is final, unlike the overloads that take result-set type and
     * concurrency, so overriding those does not affect calls made through this one.
     */
    public final PreparedStatement prepareStatement(String sql) throws SQLException {
        return this.delegate.prepareStatement(sql);
    }

    public final void releaseSavepoint(Savepoint savepoint) throws SQLException {
        this.delegate.releaseSavepoint(savepoint);
    }

    public final void rollback() throws SQLException {
        this.delegate.rollback();
    }

    public final void setAutoCommit(boolean autoCommit) throws SQLException {
        this.delegate.setAutoCommit(autoCommit);
    }

    public final void setCatalog(String catalog) throws SQLException {
        this.delegate.setCatalog(catalog);
    }

    /**
     * Declared to throw only SQLClientInfoException, the narrower exception Connection allows for
     * client-info setters; the delegate's failure passes through as is.
     */
    public final void setClientInfo(String name, String value) throws SQLClientInfoException {
        this.delegate.setClientInfo(name, value);
    }

    public final void setHoldability(int holdability) throws SQLException {
        this.delegate.setHoldability(holdability);
    }

    public final void setReadOnly(boolean readOnly) throws SQLException {
        this.delegate.setReadOnly(readOnly);
    }

    public final Savepoint setSavepoint() throws SQLException {
        return this.delegate.setSavepoint();
    }

    public final void setTransactionIsolation(int level) throws SQLException {
        this.delegate.setTransactionIsolation(level);
    }

    public final void setTypeMap(Map map) throws SQLException {
        this.delegate.setTypeMap(map);
    }

    public final Object unwrap(Class iface) throws SQLException {
        return this.delegate.unwrap(iface);
    }

    public final Statement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException {
        return this.delegate.createStatement(resultSetType, resultSetConcurrency);
    }

    public final Properties getClientInfo() throws SQLException {
        return this.delegate.getClientInfo();
    }

    public final CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
        return this.delegate.prepareCall(sql, resultSetType, resultSetConcurrency);
    }

    /**
     * Overridable, so a subclass can change how statements with a given result-set type and
     * concurrency are prepared.
     */
    public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
        return this.delegate.prepareStatement(sql, resultSetType, resultSetConcurrency);
    }

    public final void rollback(Savepoint savepoint) throws SQLException {
        this.delegate.rollback(savepoint);
    }

    public final void setClientInfo(Properties properties) throws SQLClientInfoException {
        this.delegate.setClientInfo(properties);
    }

    public final Savepoint setSavepoint(String name) throws SQLException {
        return this.delegate.setSavepoint(name);
    }

    public final PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws SQLException {
        return this.delegate.prepareStatement(sql, autoGeneratedKeys);
    }

    public final PreparedStatement prepareStatement(String sql, int[] columnIndexes) throws SQLException {
        return this.delegate.prepareStatement(sql, columnIndexes);
    }

    public final PreparedStatement prepareStatement(String sql, String[] columnNames) throws SQLException {
        return this.delegate.prepareStatement(sql, columnNames);
    }

    public final Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
        return this.delegate.createStatement(resultSetType, resultSetConcurrency, resultSetHoldability);
    }

    public final CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
        return this.delegate.prepareCall(sql, resultSetType, resultSetConcurrency, resultSetHoldability);
    }

    /**
     * The holdability variant is overridable separately from the three-argument one, so a subclass
     * must override both to cover every result-set-type call.
     */
    public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
        return this.delegate.prepareStatement(sql, resultSetType, resultSetConcurrency, resultSetHoldability);
    }
}
