// Ejemplo: hace la parte de la pantalla de créditos. Arma la tabla con las cuotas de ejemplo de
// db/cuotas.sql y abre frmEditarCuota sobre la fila del primer argumento (0 si no hay).
import TableModel.ListTableModel;

import java.util.Arrays;

import javax.swing.JFrame;

import vista.gui.creditos.frmEditarCuota;

public class EjemploEditarCuota {

    public static void main(String[] args) {
        ListTableModel data = new ListTableModel(Arrays.asList(
                fila(1, "L-0001", "2027-01-15 00:00:00", "1250.50"),
                fila(2, "L-0002", "2027-02-15 00:00:00", "1180.25")));
        // A non-numeric argument throws NumberFormatException before any window opens. Only 0 and
        // 1 match the two rows built here.
        int row = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        java.awt.EventQueue.invokeLater(() -> {
            // Modal: setVisible vuelve cuando el diálogo se oculta o se cierra.
            new frmEditarCuota(new JFrame(), true, row, data).setVisible(true);
            // setVisible returns once the modal dialog is hidden, but a hidden dialog leaves the
            // AWT event thread running, so the program is ended here.
            System.exit(0);
        });
    }

    /** Fila como la de la tabla de cuotas: columnas 0, 1, 4, 9, 12, 13, 14, 17 y 18; crédito 1, sucursal 1. */
    static Object[] fila(int id_cuota, String letra, String vencimiento, String importe) {
        Object fila[] = new Object[19];
        // Columns that are not set hold "" rather than null.
        Arrays.fill(fila, "");
        fila[0] = id_cuota;
        fila[1] = vencimiento;
        fila[4] = importe;
        // Here saldo (column 9) and total (column 17) equal the amount. The test's fila adds
        // suffixes to them instead.
        fila[9] = importe;
        fila[12] = id_cuota;
        fila[13] = 1;
        fila[14] = 1;
        fila[17] = importe;
        fila[18] = letra;
        return fila;
    }
}
