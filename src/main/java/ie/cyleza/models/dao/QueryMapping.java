/*
 * Maps a JDBC ResultSet into caller state; the DAOs pass anonymous implementations as row readers.
 */
package ie.cyleza.models.dao;

import java.sql.ResultSet;
import java.sql.SQLException;

public interface QueryMapping<T> 
{
    public void mapping(ResultSet rset) throws SQLException;
}
