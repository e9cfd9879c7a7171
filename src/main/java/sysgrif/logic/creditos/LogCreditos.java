/*
 * Writes an edited installment to PostgreSQL with a single UPDATE keyed by installment, credit and
 * branch ids. The connection settings are read again from conexion.properties on each call, and a
 * fresh connection is opened each time. The result is an Object[] whose first element is "Ok" or
 * "Error", so the caller branches on that element.
 */
package sysgrif.logic.creditos;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Properties;

import sysgrif.ident.creditos.IdCreditos;

/** Lógica de créditos: graba en PostgreSQL, con la conexión de conexion.properties. */
public class LogCreditos {

    /**
     * Actualiza letra, vencimiento e importe de la cuota. Devuelve {"Ok"} si la grabó; si no,
     * {"Error", motivo}.
     */
    public Object[] ActualizarCuotaCobranza(IdCreditos IdC) {
        Properties conexion = new Properties();
        // The path starts with "/", so the file is looked up at the classpath root.
        try (InputStream in = LogCreditos.class.getResourceAsStream("/conexion.properties")) {
            conexion.load(in);
        } catch (IOException ex) {
            return new Object[]{"Error", "No se pudo leer conexion.properties: " + ex.getMessage()};
        }
        String sql = "UPDATE cuotas SET nro_letra = ?, fec_vencimiento = ?, imp_cuota = ?"
                + " WHERE id_cuotas = ? AND id_credito = ? AND id_sucursal_credito = ?";
        // Reads the keys "url", "usuario" and "clave". Try-with-resources closes both the
        // statement and the connection on every return path.
        try (Connection cn = DriverManager.getConnection(conexion.getProperty("url"),
                conexion.getProperty("usuario"), conexion.getProperty("clave"));
                PreparedStatement ps = cn.prepareStatement(sql)) {
            ps.setString(1, IdC.getNro_letra());
            // Turns text such as "2027-03-20 00:00:00" into a Timestamp.
            ps.setTimestamp(2, Timestamp.valueOf(IdC.getFec_vencimiento()));
            ps.setBigDecimal(3, IdC.getImp_cuota());
            ps.setInt(4, IdC.getId_cuotas());
            ps.setInt(5, IdC.getId_credito());
            ps.setInt(6, IdC.getId_sucursal_credito());
            // A count of zero means no row matched all three ids. For example, installment 99 in
            // the tests gives "No existe la cuota 99 ...".
            if (ps.executeUpdate() == 0) {
                return new Object[]{"Error", "No existe la cuota " + IdC.getId_cuotas() + " del crédito "
                        + IdC.getId_credito() + " en la sucursal " + IdC.getId_sucursal_credito()};
            }
            return new Object[]{"Ok"};
        } catch (SQLException ex) {
            return new Object[]{"Error", "La base de datos no grabó la cuota: " + ex.getMessage()};
        }
    }
}
