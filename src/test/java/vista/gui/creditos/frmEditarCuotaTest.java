/*
 * Drives the frmEditarCuota dialog under Swing against the PostgreSQL database named in
 * conexion.properties. Each test reloads db/cuotas.sql and opens the modal dialog on a one-row
 * ListTableModel. It reaches private fields through reflection, finds buttons by their text and
 * answers JOptionPane boxes by setting their value. It then checks the stored row with cuota.
 * Calls that block, such as setVisible and a click on Grabar, are queued with invokeLater, while
 * the test thread polls with esperar.
 */
package vista.gui.creditos;

import static org.junit.Assert.*;

import TableModel.ListTableModel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.toedter.calendar.JDateChooser;

/** El diálogo como lo abre la pantalla de créditos, contra el PostgreSQL de db/setup.sh. Corre bajo Xvfb. */
public class frmEditarCuotaTest {

    /**
     * Runs the whole script as one statement, so every test starts from the same rows whatever
     * earlier tests wrote.
     */
    @Before
    public void recargarCuotas() throws Exception {
        try (Connection cn = conectar()) {
            cn.createStatement().execute(Files.readString(Path.of("db/cuotas.sql")));
        }
    }

    /**
     * Disposing every window keeps later Window.getWindows searches from finding dialogs left by
     * an earlier test.
     */
    @After
    public void cerrarVentanas() throws Exception {
        SwingUtilities.invokeAndWait(() -> Arrays.stream(Window.getWindows()).forEach(Window::dispose));
    }

    /**
     * The timeout is the only limit on the esperar polling loops.
     */
    @Test(timeout = 30000)
    public void mainMuestraElDialogoVacio() throws Exception {
        frmEditarCuota.main(new String[0]);
        frmEditarCuota dialog[] = new frmEditarCuota[1];
        // The assignment inside the predicate stores the found dialog. The "!= null" check is
        // always true once it runs.
        esperar(() -> Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof frmEditarCuota && w.isShowing()
                && (dialog[0] = (frmEditarCuota) w) != null));
        assertEquals("", this.<JTextField>campo(dialog[0], "txtNroCuota").getText());
        assertNotNull(boton(dialog[0], "Grabar"));
        assertNotNull(boton(dialog[0], "Salir"));
    }

    @Test(timeout = 30000)
    public void abrirSobreUnaFilaLlenaElFormulario() throws Exception {
        frmEditarCuota dialog = abrir(fila(2, "L-0002", "2027-02-15 00:00:00", "1180.25"));
        assertEquals("2", this.<JTextField>campo(dialog, "txtNroCuota").getText());
        assertEquals("L-0002", this.<JTextField>campo(dialog, "txtNroLetra").getText());
        assertEquals(Timestamp.valueOf("2027-02-15 00:00:00").getTime(), this.<JDateChooser>campo(dialog, "txtFecVencimiento").getDate().getTime());
        // The amount from column 4 is shown with a thousands separator, so "1180.25" becomes
        // "1,180.25".
        assertEquals("1,180.25", this.<JTextField>campo(dialog, "txtImpCuota").getText());
        // The suffixes added by fila show that the total comes from column 17 and the balance from
        // column 9.
        assertEquals("1180.25 total", this.<JTextField>campo(dialog, "txtTotalCuota").getText());
        assertEquals("1180.25 saldo", this.<JTextField>campo(dialog, "txtSaldo").getText());
    }

    @Test(timeout = 30000)
    public void salirOcultaSinGrabar() throws Exception {
        String antes = cuota(1);
        frmEditarCuota dialog = abrir(fila(1, "L-0001", "2027-01-15 00:00:00", "1250.50"));
        SwingUtilities.invokeAndWait(() -> {
            this.<JTextField>campo(dialog, "txtNroLetra").setText("L-0077");
            boton(dialog, "Salir").doClick();
        });
        assertFalse(dialog.isVisible());
        assertEquals(antes, cuota(1));
    }

    @Test(timeout = 30000)
    public void grabarConSiActualizaLaCuota() throws Exception {
        // Answers the confirmation with Yes, then dismisses the message box that follows.
        frmEditarCuota dialog = editarYGrabar(fila(1, "L-0001", "2027-01-15 00:00:00", "1250.50"), JOptionPane.YES_OPTION);
        // responder returns {title, message}, so index 1 is the message text.
        assertEquals("Registro Actualizado", responder(JOptionPane.OK_OPTION)[1]);
        esperar(() -> !dialog.isVisible());
        // The expected text is built by cuota from getString on each column.
        assertEquals("L-0099|2027-03-20 00:00:00|1300.75", cuota(1));
    }

    @Test(timeout = 30000)
    public void grabarConNoDejaLaCuota() throws Exception {
        String antes = cuota(1);
        frmEditarCuota dialog = editarYGrabar(fila(1, "L-0001", "2027-01-15 00:00:00", "1250.50"), JOptionPane.NO_OPTION);
        // The two empty invokeAndWait calls let queued event work finish before the checks.
        SwingUtilities.invokeAndWait(() -> { });
        SwingUtilities.invokeAndWait(() -> { });
        assertTrue(dialog.isVisible());
        assertEquals(antes, cuota(1));
    }

    @Test(timeout = 30000)
    public void grabarUnaCuotaQueNoExisteMuestraElMotivo() throws Exception {
        // Id 99 is not in db/cuotas.sql, so the UPDATE matches no row.
        frmEditarCuota dialog = editarYGrabar(fila(99, "L-0099", "2027-01-15 00:00:00", "1250.50"), JOptionPane.YES_OPTION);
        Object aviso[] = responder(JOptionPane.OK_OPTION);
        assertEquals("Aviso", aviso[0]);
        // Here the message is an Object[], so it is flattened with Arrays.toString before
        // searching it.
        assertTrue(Arrays.toString((Object[]) aviso[1]).contains("No existe la cuota 99"));
        assertTrue(dialog.isVisible());
    }

    /** Abre el diálogo modal sobre la única fila del modelo, como la pantalla de créditos. */
    private frmEditarCuota abrir(Object fila[]) throws Exception {
        frmEditarCuota dialog[] = new frmEditarCuota[1];
        SwingUtilities.invokeAndWait(() -> dialog[0] = new frmEditarCuota(new JFrame(), true, 0,
                new ListTableModel(Arrays.<Object[]>asList(fila))));
        // setVisible on a modal dialog blocks until it is hidden. Calling it with invokeAndWait
        // would stall the test thread, so it is queued instead.
        SwingUtilities.invokeLater(() -> dialog[0].setVisible(true));
        esperar(dialog[0]::isShowing);
        return dialog[0];
    }

    /** Cambia letra, vencimiento e importe (como texto de dinero), pulsa Grabar y responde la confirmación. */
    private frmEditarCuota editarYGrabar(Object fila[], int respuesta) throws Exception {
        frmEditarCuota dialog = abrir(fila);
        SwingUtilities.invokeAndWait(() -> {
            this.<JTextField>campo(dialog, "txtNroLetra").setText("L-0099");
            this.<JDateChooser>campo(dialog, "txtFecVencimiento").setDate(Timestamp.valueOf("2027-03-20 00:00:00"));
            this.<JTextField>campo(dialog, "txtImpCuota").setText("1,300.75");
        });
        // Grabar opens a modal confirmation and blocks, so the click is also queued.
        SwingUtilities.invokeLater(() -> boton(dialog, "Grabar").doClick());
        responder(respuesta);
        return dialog;
    }

    /** Espera el JOptionPane que esté a la vista y lo responde; devuelve su título y su mensaje. */
    private Object[] responder(int respuesta) throws Exception {
        JDialog caja[] = new JDialog[1];
        // A dialog built by JOptionPane holds the pane as component 0 of its content pane.
        esperar(() -> Arrays.stream(Window.getWindows()).anyMatch(w -> w.isShowing() && w instanceof JDialog
                && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane && (caja[0] = (JDialog) w) != null));
        JOptionPane pane = (JOptionPane) caja[0].getContentPane().getComponent(0);
        Object visto[] = {caja[0].getTitle(), pane.getMessage()};
        // Setting the value closes the JOptionPane's dialog and passes the chosen option back to
        // the blocked caller.
        SwingUtilities.invokeAndWait(() -> pane.setValue(respuesta));
        return visto;
    }

    private static Object[] fila(int id_cuota, String letra, String vencimiento, String importe) {
        Object fila[] = new Object[19];
        Arrays.fill(fila, "");
        fila[0] = id_cuota;
        fila[1] = vencimiento;
        fila[4] = importe;
        // Unlike the example's rows, the balance and total carry suffixes so the two columns can
        // be told apart.
        fila[9] = importe + " saldo";
        fila[12] = id_cuota;
        fila[13] = 1;
        fila[14] = 1;
        fila[17] = importe + " total";
        fila[18] = letra;
        return fila;
    }

    /**
     * Checks the condition every 50 ms with no limit of its own.
     */
    private static void esperar(BooleanSupplier condicion) throws InterruptedException {
        while (!condicion.getAsBoolean()) {
            Thread.sleep(50);
        }
    }

    @SuppressWarnings("unchecked")
    private <T> T campo(frmEditarCuota dialog, String nombre) {
        try {
            // Looks up the field by its declared name. A missing name becomes an AssertionError
            // and fails the test.
            java.lang.reflect.Field campo = frmEditarCuota.class.getDeclaredField(nombre);
            campo.setAccessible(true);
            return (T) campo.get(dialog);
        } catch (ReflectiveOperationException ex) {
            throw new AssertionError(ex);
        }
    }

    private static JButton boton(Container raiz, String texto) {
        for (Component c : raiz.getComponents()) {
            // Searches nested containers depth first and returns the first button whose text
            // matches exactly.
            JButton boton = c instanceof JButton && texto.equals(((JButton) c).getText()) ? (JButton) c
                    : c instanceof Container ? boton((Container) c, texto) : null;
            if (boton != null) {
                return boton;
            }
        }
        return null;
    }

    /** La cuota en la base de datos: letra|vencimiento|importe. */
    private static String cuota(int id_cuotas) throws Exception {
        try (Connection cn = conectar()) {
            java.sql.PreparedStatement ps = cn.prepareStatement(
                    "SELECT nro_letra, fec_vencimiento, imp_cuota FROM cuotas WHERE id_cuotas = ?");
            ps.setInt(1, id_cuotas);
            ResultSet rs = ps.executeQuery();
            rs.next();
            // The "|" separator matches the expected strings in the tests.
            return rs.getString(1) + "|" + rs.getString(2) + "|" + rs.getString(3);
        }
    }

    private static Connection conectar() throws Exception {
        Properties conexion = new Properties();
        try (InputStream in = frmEditarCuotaTest.class.getResourceAsStream("/conexion.properties")) {
            conexion.load(in);
        }
        // Uses the same three keys as LogCreditos, so the tests and the code under test reach the
        // same database.
        return DriverManager.getConnection(conexion.getProperty("url"), conexion.getProperty("usuario"), conexion.getProperty("clave"));
    }
}
