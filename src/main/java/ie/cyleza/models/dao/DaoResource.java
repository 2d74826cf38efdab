/*
 * Runs JDBC statements either on a fresh connection per call or on one shared transaction
 * connection held in context. beginTransaction sets context with auto-commit off. Until
 * endTransaction or rollBackTransaction closes and clears it, each execute call reuses that
 * connection and leaves it open. Outside a transaction, each call opens its own connection and
 * closes it afterwards.
 */
package ie.cyleza.models.dao;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

public class DaoResource
{
	// the connection of the transaction in progress, null when there is none
	private Connection context;

	public Connection getConnectionFromContext() throws SQLException
	{
		if(context != null)
			return context;

		Properties settings = new Properties();

		// Settings are read again from the classpath on every call that opens a new connection.
		try (InputStream in = DaoResource.class.getResourceAsStream("/database.properties"))
		{
			settings.load(in);
		}
		catch (IOException e)
		{
			throw new SQLException("Fail to read database.properties", e);
		}

		return DriverManager.getConnection(settings.getProperty("url"), settings.getProperty("user"), settings.getProperty("password"));
	}

	public void beginTransaction() throws SQLException
	{
		// If a transaction is already open, this reuses its connection rather than opening
		// another.
		context = getConnectionFromContext();
		// With auto-commit off, nothing written through context is kept until endTransaction
		// commits.
		context.setAutoCommit(false);
	}

	public void endTransaction() throws SQLException
	{
		// Requires an earlier beginTransaction; the commit must come before releaseAll closes the
		// connection.
		context.commit();
		releaseAll(context, null);
	}

	public void rollBackTransaction()
	{
		// Rollback errors are swallowed so the connection is still closed and context cleared.
		// With no transaction open, the whole call does nothing.
		try
		{
			if(context != null)
				context.rollback();
		}
		catch (SQLException e)
		{
		}

		releaseAll(context, null);
	}

	public long executePreparedStdAndReturnGenKeys(String query, Object... params) throws SQLException
	{
		Connection conn = getConnectionFromContext();
		PreparedStatement stmt = null;

		try
		{
			stmt = conn.prepareStatement(query, Statement.RETURN_GENERATED_KEYS);

			// JDBC parameters are one-based, so params[0] binds to placeholder 1 and params[1] to
			// placeholder 2.
			for(int i = 0; i < params.length; i++)
				stmt.setObject(i + 1, params[i]);

			stmt.executeUpdate();

			ResultSet keys = stmt.getGeneratedKeys();
			// Returns the first column of the first generated key row, or 0 when the driver
			// reports none.
			return keys.next() ? keys.getLong(1) : 0;
		}
		finally
		{
			// The transaction connection is left open for later calls; only a per-call connection
			// is closed, and the statement always is.
			releaseAll(conn != context ? conn : null, stmt);
		}
	}

	public <T> void executeQuery(String query, QueryMapping<T> mapping) throws SQLException
	{
		Connection conn = getConnectionFromContext();
		Statement stmt = null;

		try
		{
			stmt = conn.createStatement();
			// mapping must read every row before returning, since closing the statement afterwards
			// also closes its result set.
			mapping.mapping(stmt.executeQuery(query));
		}
		finally
		{
			releaseAll(conn != context ? conn : null, stmt);
		}
	}

	public void releaseAll(Connection conn, Statement stmt)
	{
		try
		{
			if(stmt != null)
				stmt.close();

			if(conn != null)
				conn.close();
		}
		catch (SQLException e)
		{
		}

		// Clearing context when its connection is closed makes the next call open a fresh
		// connection.
		if(conn == context)
			context = null;
	}
}
