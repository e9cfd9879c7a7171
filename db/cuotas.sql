-- Cuotas de los créditos, que frmEditarCuota edita por medio de LogCreditos.
-- db/setup.sh la (re)carga: borra la tabla y vuelve a poner las cuotas de ejemplo.
DROP TABLE IF EXISTS cuotas;

CREATE TABLE cuotas (
    id_cuotas           integer       NOT NULL,
    id_credito          integer       NOT NULL,
    id_sucursal_credito integer       NOT NULL,
    nro_letra           varchar(20)   NOT NULL,
    fec_vencimiento     timestamp     NOT NULL,
    imp_cuota           numeric(12,2) NOT NULL,
    PRIMARY KEY (id_cuotas, id_credito, id_sucursal_credito)
);

-- Las cuotas que abre example/EjemploEditarCuota.java (filas 0 y 1).
INSERT INTO cuotas VALUES
    (1, 1, 1, 'L-0001', '2027-01-15 00:00:00', 1250.50),
    (2, 1, 1, 'L-0002', '2027-02-15 00:00:00', 1180.25);
