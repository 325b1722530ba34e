module repairgame

go 1.19
